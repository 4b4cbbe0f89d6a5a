package com.torneza.business_house_center.house.bigimg.view;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Image event listener with empty callbacks; override only the ones needed.
 */
public class SimpleOnImageEventListener extends SubsamplingScaleImageView.DefaultOnImageEventListener {
}
