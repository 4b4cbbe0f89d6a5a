/*
 * Backs a grid of upload images: each UploadImageBean is one item, and one add cell follows them
 * while editing and under mMaxCount. Tapping the add cell finds the hosting FragmentActivity and
 * opens PhotoTaker for the remaining slots. The returned paths go through the optional
 * ImageHandler into addImages. Uploads start from onBindViewHolder for beans in STATE_WAIT and are
 * handed to UploadCallback, which owns the result; the adapter itself only marks beans as
 * uploading and handles delete and retry taps.
 */
package com.torneza.newlink.libbase.common.uploadimage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的网格：已选图片 + 末尾的“添加”格子（未达上限且非查看模式时）。
 * 点“添加”用 {@link PhotoTaker} 取图，经 {@link ImageHandler} 处理后加入列表，
 * 绑定时交给 {@link UploadCallback} 上传；失败的图片点一下重传，右上角可删除。
 */
public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    /**
     * getData returns this same list, so outside changes to it show up here without any notify
     * call.
     */
    private final List<UploadImageBean> mData = new ArrayList<>();
    private int mMaxCount = 9;
    private boolean mViewMode;
    private UploadCallback mUploadCallback;
    private ImageHandler mImageHandler;

    public UploadImageAdapter() {
    }

    public void setUploadCallback(UploadCallback callback) {
        mUploadCallback = callback;
    }

    public void setImageHandler(ImageHandler handler) {
        mImageHandler = handler;
    }

    public void setMaxCount(int maxCount) {
        // Items above a lowered limit are kept; only the add cell hides and adding stops.
        mMaxCount = Math.max(1, maxCount);
        notifyDataSetChanged();
    }

    /**
     * 查看模式：不能添加、删除、重传
     */
    public void setViewMode(boolean viewMode) {
        mViewMode = viewMode;
        notifyDataSetChanged();
    }

    public void setData(List<UploadImageBean> data) {
        // data 可能就是 getData() 拿走的那份，先复制
        List<UploadImageBean> copy = data == null ? new ArrayList<UploadImageBean>() : new ArrayList<>(data);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * 当前所有图片（不含“添加”格子）
     */
    public List<UploadImageBean> getData() {
        return mData;
    }

    private boolean showAdd() {
        return !mViewMode && mData.size() < mMaxCount;
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with the default limit of 9 in edit mode give 4 items, while 9
        // images or view mode give no add cell.
        return mData.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the images can only be the add cell, at index mData.size().
        return position < mData.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_upload_image_add, parent, false);
            return new AddHolder(view);
        }
        UploadImageView view = new UploadImageView(parent.getContext());
        // The view is created in code, so layout params are set here to fill the cell width.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImages(v.getContext());
                }
            });
            return;
        }
        final UploadImageView view = ((ImageHolder) holder).view;
        final UploadImageBean bean = mData.get(position);
        view.bind(bean);
        view.setDeleteVisible(!mViewMode);
        view.setOnDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because deletes shift items after this holder
                // was bound.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < mData.size()) {
                    mData.remove(pos);
                    notifyDataSetChanged();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 失败的重新上传
                if (!mViewMode && bean.state == UploadImageBean.STATE_FAIL) {
                    startUpload(view, holder.getAdapterPosition(), bean, true);
                }
            }
        });
        // Uploads start on bind. startUpload sets STATE_UPLOADING first, so rebinding the same
        // bean does not start a second upload.
        if (bean.state == UploadImageBean.STATE_WAIT) {
            startUpload(view, position, bean, false);
        }
    }

    private void startUpload(UploadImageView view, int position, UploadImageBean bean, boolean retry) {
        // Progress and id from an earlier attempt are cleared so that a retry starts fresh.
        bean.state = UploadImageBean.STATE_UPLOADING;
        bean.progress = 0f;
        bean.id = null;
        view.setState(bean.state);
        if (mUploadCallback != null) {
            mUploadCallback.onUpload(view, position, this, bean, retry);
        }
    }

    private void pickImages(Context context) {
        FragmentActivity activity = findActivity(context);
        // Only the free slots are offered: with a limit of 9 and 7 images, the picker allows 2.
        int left = mMaxCount - mData.size();
        if (activity == null || left <= 0) {
            return;
        }
        new PhotoTaker(activity, new PhotoTaker.Callback() {
            @Override
            public void onResult(String... filePaths) {
                // PhotoTaker posts its results on the main thread, so addImages and the
                // ImageHandler run there.
                addImages(filePaths);
            }
        }).setMaxCount(left).setOnlyTakePhoto(false).show();
    }

    /**
     * 把取到的图片（经 ImageHandler 处理后）加入列表，等绑定时上传
     */
    public void addImages(String... filePaths) {
        if (filePaths == null) {
            return;
        }
        for (String path : filePaths) {
            // Stops at the limit even when more paths arrive than there are free slots.
            if (mData.size() >= mMaxCount) {
                break;
            }
            String handled = mImageHandler != null ? mImageHandler.handleImage(path) : path;
            // An empty result from the ImageHandler drops only this image; the remaining paths are
            // still added.
            if (TextUtils.isEmpty(handled)) {
                continue;
            }
            mData.add(new UploadImageBean().fromLocal(handled));
        }
        notifyDataSetChanged();
    }

    private static FragmentActivity findActivity(Context context) {
        // Walks the ContextWrapper chain looking for the FragmentActivity. Reaching any other
        // Activity, or a context that is not a wrapper, ends the search with null.
        while (context != null) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (context instanceof Activity || !(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final UploadImageView view;

        ImageHolder(UploadImageView itemView) {
            super(itemView);
            view = itemView;
        }
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 上传一张图片；上传结果由调用方写回 bean 并调用 view.setState
     */
    public interface UploadCallback {
        /**
         * @param retry 是否是失败后点击重传
         */
        void onUpload(UploadImageView view, int position, UploadImageAdapter adapter, UploadImageBean bean, boolean retry);
    }

    /**
     * 上传前处理取到的图片（如压缩），返回要上传的文件路径，返回空则放弃这张
     */
    public interface ImageHandler {
        String handleImage(String originPath);
    }
}
