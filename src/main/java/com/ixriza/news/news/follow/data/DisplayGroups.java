package com.ixriza.news.news.follow.data;

import java.util.List;

import com.ixriza.business.framework.base.annotation.model.ResponseModel;

/**
 * Response of media/getDisplayMediaGroup (and the bundled media/default_display.txt): the groups
 * the follow guide offers in its first step.
 */
@ResponseModel
public class DisplayGroups {

    private List<SelectableMedia> list;

    public List<SelectableMedia> getList() {
        return list;
    }
}
