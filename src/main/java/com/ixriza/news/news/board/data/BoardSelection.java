/*
 * JSON-mapped holder pairing two BoardChannel lists, list and newList, with a Region; it has no
 * logic, and each getter returns the stored reference, which is null until its setter runs.
 */
package com.ixriza.news.news.board.data;

import com.ixriza.business.framework.base.data.annotation.JsonModel;
import com.ixriza.news.news.region.model.Region;

import java.util.List;

@JsonModel
public class BoardSelection {

    private List<BoardChannel> list;

    private List<BoardChannel> newList;

    private Region region;

    public List<BoardChannel> getList() {
        return list;
    }

    public void setList(List<BoardChannel> list) {
        this.list = list;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public List<BoardChannel> getNewList() {
        return newList;
    }

    public void setNewList(List<BoardChannel> newList) {
        this.newList = newList;
    }
}
