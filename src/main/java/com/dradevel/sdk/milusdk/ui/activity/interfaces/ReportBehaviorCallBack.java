package com.dradevel.sdk.milusdk.ui.activity.interfaces;

import com.dradevel.sdk.milusdk.bean.ReportBean;

/**
 * Hands on the reply to a behaviour report.
 */
public interface ReportBehaviorCallBack {
    /**
     * Only called on success; the bean is null when data is empty.
     */
    void getCallBack(ReportBean reportBean);
}
