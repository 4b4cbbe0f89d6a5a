// Stand-in for the maker's support library (com.cyrivia.support): what a video player plays.
package com.cyrivia.support.pikachu.videoplayer;

public class JZDataSource {
    public Object url;
    public String title = "";
    public boolean looping;

    public JZDataSource(Object url) {
        this.url = url;
    }

    public JZDataSource(Object url, String title) {
        this.url = url;
        this.title = title;
    }

    public Object getCurrentUrl() {
        return url;
    }
}
