// Stand-in for the maker's support library (com.cyrivia.support): adapter whose holder classes are registered.
package com.cyrivia.support.recycleview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** new RecyclerViewAdapter<>(context).register(Holder.class): every row uses the first holder. */
public class RecyclerViewAdapter<T> extends AbsRecyclerViewAdapter<T> {
    private final List<Class<? extends AbsRecycleViewHolder<T>>> mRegistered = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public <R> RecyclerViewAdapter<R> register(Class<? extends AbsRecycleViewHolder<R>> holderClass) {
        RecyclerViewAdapter<R> self = (RecyclerViewAdapter<R>) (RecyclerViewAdapter<?>) this;
        self.mRegistered.add(holderClass);
        return self;
    }

    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<T>>> list) {
        list.addAll(mRegistered);
    }
}
