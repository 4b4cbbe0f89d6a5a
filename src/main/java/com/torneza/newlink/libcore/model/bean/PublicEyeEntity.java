/*
 * Serializable payload with an alert text and nested FromUserId and ExtendMap types that carry
 * business ids and display content; toString returns DataUtil.toJson of this object.
 */
package com.torneza.newlink.libcore.model.bean;

import com.torneza.newlink.libbase.util.DataUtil;

import java.io.Serializable;

public class PublicEyeEntity implements Serializable {

    public String alert;

    private FromUserId fromUserId;

    public FromUserId getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(FromUserId fromUserId) {
        this.fromUserId = fromUserId;
    }

    @Override
    public String toString() {
        return DataUtil.toJson(this);
    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing PublicEyeEntity;
     * ExtendMap is likewise tied to a FromUserId.
     */
    public class FromUserId implements Serializable {
        public Integer bizType;
        private ExtendMap extendMap;
        public Long bizId;
        public Integer originId;
        public Integer buyOrRent;

        public ExtendMap getExtendMap() {
            return extendMap;
        }

        public void setExtendMap(ExtendMap extendMap) {
            this.extendMap = extendMap;
        }

        public class ExtendMap implements Serializable {
            public String title;
            public String content;
            public String[] images;
            public String url;

            /**
             * Returns the first image only when it is non-null and not blank, otherwise the
             * literal "empty_url", so the result is never null. Example: images {"  ", "a"} gives
             * "empty_url", because only index 0 is checked.
             */
            public String getTopPicUrl() {
                return (images != null && images.length > 0 && images[0] != null && !images[0].trim().isEmpty()) ? images[0] : "empty_url";

            }
        }
    }
}
