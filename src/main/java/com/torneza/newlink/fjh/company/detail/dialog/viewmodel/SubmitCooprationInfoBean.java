/*
 * Carries no data: a non-null instance signals that the submission succeeded.
 */
package com.torneza.newlink.fjh.company.detail.dialog.viewmodel;

import java.io.Serializable;

public class SubmitCooprationInfoBean implements Serializable {
}
