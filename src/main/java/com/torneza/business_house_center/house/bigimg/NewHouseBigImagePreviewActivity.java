/*
 * Shows one large image full-screen in a zoomable subsampling view, falling back to a plain photo
 * view when anything fails. The URL comes only from the saved-state bundle. For an http URL,
 * downloadImg first checks a URL-to-file cache that getCache and saveCache keep in shared
 * preferences. On a miss it downloads the image, then previewImg hands the local file to the
 * zoomable view. A non-http URL, a failed download, or any image, tile or preview load error all
 * lead to backPhotoPreview, which loads a suffixed URL through the image loader. initBigImgOptions
 * sets the zoom limits before downloadImg runs.
 */
package com.torneza.business_house_center.house.bigimg;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.bigimg.view.ImagePreviewConstant;
import com.torneza.business_house_center.house.bigimg.view.ImageSource;
import com.torneza.business_house_center.house.bigimg.view.SimpleOnImageEventListener;
import com.torneza.business_house_center.house.bigimg.view.SubsamplingScaleImageViewDragClose;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NewHouseBigImagePreviewActivity extends BaseActivity {

    private SubsamplingScaleImageViewDragClose mScaleImg;
    private ProgressBar progressBar;
    private PhotoView photoView;
    /**
     * The empty default makes onSafeCreate finish the activity unless saved state supplies a URL;
     * backPhotoPreview may later rewrite this field.
     */
    private String bigImgUrl = "";
    private static final String BIG_IMG_URL_KEY = "url";
    private static final String IMG_CACHE_URL_KEY = "image_cache_big_key";
    /**
     * In-memory URL-to-local-path map; getCache merges the persisted copy into it, and saveCache
     * writes the whole map back.
     */
    private Map<String,String> cacheUrlData = new HashMap<>();

    @Override
    protected void initIntentData(Bundle savedInState) {
        super.initIntentData(savedInState);
        // A missing key gives null from getString, which the emptiness check in onSafeCreate
        // treats the same as an empty string.
        if (savedInState != null) {
            bigImgUrl = savedInState.getString(BIG_IMG_URL_KEY);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Finishing before setContentView leaves every view field unassigned, so the return is
        // needed to stop the code below from touching null views.
        if (TextUtils.isEmpty(bigImgUrl)) {
            finish();
            return;
        }
        setContentView(R.layout.hc_activity_big_img_preview);
        mScaleImg = findViewById(R.id.static_img_view);
        progressBar = findViewById(R.id.progress_view);
        photoView = findViewById(R.id.static_back_view);
        findViewById(R.id.imgCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initBigImgOptions();
        downloadImg();
    }

    private void initBigImgOptions() {
        mScaleImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        mScaleImg.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        mScaleImg.setDoubleTapZoomDuration(ImagePreviewConstant.zoomTransitionDuration);
        mScaleImg.setMinScale(ImagePreviewConstant.minScale);
        mScaleImg.setMaxScale(ImagePreviewConstant.maxScale);
        mScaleImg.setDoubleTapZoomScale(ImagePreviewConstant.mediumScale);
    }

    private void downloadImg() {
        progressBar.setVisibility(View.VISIBLE);
        // The http check uses the trimmed URL, but the cache and the download use the untrimmed
        // one.
        if (bigImgUrl.trim().startsWith("http")) {
            String filePath = getCache();
            // getCache returns a path only for an existing, non-empty file, so a hit skips the
            // network entirely.
            if (!TextUtils.isEmpty(filePath)){
                previewImg(filePath);
            } else {
                BitmapDownloadHelper.downloadSinglePic(bigImgUrl, new BitmapDownloadHelper.OnDownloadResultListener() {
                    @Override
                    public void onDownloadBegin() {

                    }

                    @Override
                    public void onDownloadResult(boolean downloaded, String filePath) {
                        if (downloaded) {
                            previewImg(filePath);
                            saveCache(filePath);

                        } else {
                            backPhotoPreview();
                        }
                    }
                });
            }


        } else {
            backPhotoPreview();
        }
    }

    private void saveCache(String filePath) {
        if (!TextUtils.isEmpty(filePath)){
            cacheUrlData.put(bigImgUrl,filePath);
            BaseSharedPreferences.getInstance().save(IMG_CACHE_URL_KEY,cacheUrlData);
        }
    }

    private String getCache() {
        // Persisted entries are added to the in-memory map, so mappings already put there in this
        // activity are kept.
        Map<String,String> savedData = (Map<String,String>)BaseSharedPreferences.getInstance().getObject(IMG_CACHE_URL_KEY, Map.class);
        if (savedData != null && savedData.size() > 0) {
            cacheUrlData.putAll(savedData);
        }
        String file = cacheUrlData.get(bigImgUrl);
        // Example: if a mapped file was deleted or truncated to 0 bytes, the result is "", and
        // downloadImg downloads again; the stale entry stays until saveCache overwrites it.
        if (TextUtils.isEmpty(file) || !new File(file).exists() || new File(file).length() <= 0) {
            file = "";
        }
        // With more than 300 entries, the map is wiped both in memory and in preferences. The path
        // found above is still returned, so with 301 entries a hit is shown and the next save
        // starts from an empty map.
        if (cacheUrlData.size() > 300) {
            cacheUrlData.clear();
            BaseSharedPreferences.getInstance().save(IMG_CACHE_URL_KEY,cacheUrlData);
        }
        return file;
    }

    private void previewImg(final String filePath) {
        // Uses the EXIF orientation tag so that rotated camera photos display the right way up.
        mScaleImg.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        ImageSource imageSource = ImageSource.uri(Uri.fromFile(new File(filePath)));
        // A file counts as BMP if its decoded MIME type says so or its URL ends in bmp, and such
        // files have tiling turned off on their source.
        if (isBmpImageWithMime(bigImgUrl, filePath)) {
            imageSource.tilingDisabled();
        }
        mScaleImg.setImage(imageSource);
        mScaleImg.setOnImageEventListener(new SimpleOnImageEventListener() {
            @Override
            public void onReady() {
                // The spinner is hidden only here or in backPhotoPreview, which every error
                // callback below reaches.
                progressBar.setVisibility(View.GONE);
                super.onReady();
            }

            @Override
            public void onImageLoadError(Exception e) {
                super.onImageLoadError(e);
                backPhotoPreview();
            }

            @Override
            public void onTileLoadError(Exception e) {
                super.onTileLoadError(e);
                backPhotoPreview();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                super.onPreviewLoadError(e);
                backPhotoPreview();
            }
        });

    }

    private void backPhotoPreview() {
        progressBar.setVisibility(View.GONE);
        mScaleImg.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        // Appends .800x.jpg unless the URL already ends in x.jpg, so repeated fallbacks do not
        // stack suffixes; e.g. "a.jpg" becomes "a.jpg.800x.jpg", and a second call leaves it
        // unchanged.
        if (bigImgUrl != null && !bigImgUrl.endsWith("x.jpg")) {
            bigImgUrl = bigImgUrl + ".800x.jpg";
        }
        CydetecImageLoader.loaderCenterInside(mContext, bigImgUrl, com.torneza.newlink.libcore.R.drawable.icon_gridview_picture_normal,com.torneza.newlink.libcore.R.drawable.icon_gridview_picture_normal, photoView);
    }

    private boolean isBmpImageWithMime(String imgUrl, String filePath) {
        return "bmp".equals(getImageTypeWithMime(filePath)) || imgUrl.toLowerCase(Locale.CHINA).endsWith("bmp");
    }

    private String getImageTypeWithMime(String filePath) {
        // Only the bounds are decoded, so no pixel memory is allocated.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        String type = options.outMimeType;
        // Strips the six-character "image/" prefix, so "image/bmp" gives "bmp"; if decoding fails
        // the type is null, which isBmpImageWithMime's equals call handles.
        if (!TextUtils.isEmpty(type) && type.length() > 6) {
            return type.substring(6);
        }
        return type;
    }
}
