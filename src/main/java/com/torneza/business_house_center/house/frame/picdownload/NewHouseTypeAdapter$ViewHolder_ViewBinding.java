/*
 * Looks up each view of an album grid item by id and stores it in the matching
 * NewHouseTypeAdapter.ViewHolder field, so the adapter can reuse the views without looking them up
 * again; unbind reverses this.
 */
package com.torneza.business_house_center.house.frame.picdownload;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.view.SquareFrameLayout;

public class NewHouseTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewHouseTypeAdapter.ViewHolder target;

  public NewHouseTypeAdapter$ViewHolder_ViewBinding(NewHouseTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error message.
    target.mAlbumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'mAlbumCover'", ImageView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    target.mFlAlbumCover = Utils.findRequiredViewAsType(source, R.id.fl_album_cover, "field 'mFlAlbumCover'", SquareFrameLayout.class);
    target.mTvNumberTotal = Utils.findRequiredViewAsType(source, R.id.tv_number_total, "field 'mTvNumberTotal'", TextView.class);
    target.mIvPanorama = Utils.findRequiredViewAsType(source, R.id.iv_panorama, "field 'mIvPanorama'", ImageView.class);
    target.mVrLayer = Utils.findRequiredView(source, R.id.vr_layer, "field 'mVrLayer'");
    target.mAlbumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'mAlbumTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHouseTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the null check above and throws.
    this.target = null;

    target.mAlbumCover = null;
    target.mIvSelect = null;
    target.mFlAlbumCover = null;
    target.mTvNumberTotal = null;
    target.mIvPanorama = null;
    target.mVrLayer = null;
    target.mAlbumTitle = null;
  }
}
