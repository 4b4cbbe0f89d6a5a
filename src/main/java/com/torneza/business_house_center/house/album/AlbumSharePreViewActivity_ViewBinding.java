/*
 * Connects AlbumSharePreViewActivity to its poster image view and to its WeChat, Moments and
 * finish text views. Each lookup is required, and unbind clears all four fields once.
 */
package com.torneza.business_house_center.house.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.business_house_center.R;

public class AlbumSharePreViewActivity_ViewBinding implements Unbinder {
  private AlbumSharePreViewActivity target;

  public AlbumSharePreViewActivity_ViewBinding(AlbumSharePreViewActivity target) {
    // When no root is given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AlbumSharePreViewActivity_ViewBinding(AlbumSharePreViewActivity target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a view is missing or has another
    // type.
    target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", ImageView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWeChat'", TextView.class);
    target.tvWeChatFriend = Utils.findRequiredViewAsType(source, R.id.tv_wechat_friend, "field 'tvWeChatFriend'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumSharePreViewActivity target = this.target;
    // Calling unbind again throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContainer = null;
    target.tvWeChat = null;
    target.tvWeChatFriend = null;
    target.tvFinish = null;
  }
}
