/*
 * Gson-mapped list of a tag's videos. Each DataBean names one video and owns a list of
 * ResourceListBean entries. Each entry pairs a media kind and a role with a URL. To find a video's
 * background image, scan resourceList for mediaType "image" and resourceType "bg". For its icon
 * video, match "video" and "icon" instead.
 */
package com.sylavik.zk.games.base.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Videos of a tag. Resources: mediaType "image"/"video", resourceType "icon"/"bg".
 */
public class VideoListBean {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private List<DataBean> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("videoName")
        private String videoName;
        /**
         * Order follows the JSON array. Nothing stops two entries from sharing the same mediaType
         * and resourceType, so a lookup must decide whether the first or the last match wins. The
         * list itself may be null.
         */
        @SerializedName("resourceList")
        private List<ResourceListBean> resourceList;

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public List<ResourceListBean> getResourceList() {
            return resourceList;
        }

        public void setResourceList(List<ResourceListBean> resourceList) {
            this.resourceList = resourceList;
        }

        public static class ResourceListBean {
            /**
             * Both type tags are plain strings kept as received; Gson does not check them against
             * any fixed set.
             */
            @SerializedName("mediaType")
            private String mediaType;
            @SerializedName("resourceType")
            private String resourceType;
            /**
             * Stored exactly as received, with no host added and no check made.
             */
            @SerializedName("url")
            private String url;

            public String getMediaType() {
                return mediaType;
            }

            public void setMediaType(String mediaType) {
                this.mediaType = mediaType;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
