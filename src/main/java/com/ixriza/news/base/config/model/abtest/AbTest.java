/*
 * Holds one A/B test entry with its id, versionId and a map of flags, plus a list of TrackParam
 * values kept out of serialisation.
 */
package com.ixriza.news.base.config.model.abtest;

import com.ixriza.business.framework.base.common.annotation.JsonModel;

import java.util.List;
import java.util.Map;

@JsonModel
public final class AbTest {

    private String id;
    private String versionId;

    /**
     * Flag values are typed Object, so readers must check or cast each value's type.
     */
    private Map<String, Object> flags;

    /**
     * Because the field is transient, Java serialisation and Gson's defaults skip it, so it holds
     * only what setTrackList sets.
     */
    private transient List<TrackParam> trackList;

    public final String getId() {
        return id;
    }

    public final String getVersionId() {
        return versionId;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public final Map<String, Object> getFlags() {
        return flags;
    }

    public final void setFlags(Map<String, Object> flags) {
        this.flags = flags;
    }

    public final List<TrackParam> getTrackList() {
        return trackList;
    }

    public final void setTrackList(List<TrackParam> trackList) {
        this.trackList = trackList;
    }
}
