/*
 * Holds one image's id, sort position, and the remote, local and placeholder locations it can be
 * shown from. Merging copies only into empty fields from another body. The local path can be saved
 * to, restored from or removed from global preferences under a key derived from the remote url.
 * Sorting orders bodies by ascending position.
 */
package com.didi.peizhen.drn.turbomodules.photo;

import android.text.TextUtils;

import com.didi.peizhen.base.utils.CipherUtils;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.support.annotation.KeepClassMember;

import java.io.File;
import java.io.Serializable;

@KeepClassMember
public class ImageBody implements Comparable<ImageBody>, Serializable {

    private static final String PREFIX_LOCAL_FILE = "file://";
    private static final String PREFIX_ASSET_FILE = "file:///android_asset/";

    /**
     * 图片id
     */
    public int id;

    /**
     * 图片位置
     */
    public int position = -1;

    /**
     * 图片url
     */
    public String url;

    /**
     * 本地路径
     */
    public String localPath;

    /**
     * 默认图标路径
     */
    public String defaultPath;

    /**
     * 小图Url
     */
    public String smallImageUrl;
    public String getFullLocalPath(){
        return TextUtils.isEmpty(localPath) ? null : (PREFIX_LOCAL_FILE + localPath);
    }

    /**
     * Checks only that smallImageUrl is non-empty, and does not consult defaultPath or the disk.
     */
    public boolean isDefaultFileExists() {
        return !TextUtils.isEmpty(smallImageUrl);
    }

    public boolean isEmpty(){
        return TextUtils.isEmpty(url) && TextUtils.isEmpty(localPath) && TextUtils.isEmpty(defaultPath);
    }

    /**
     * Unlike the other checks, this one reads the file system, so it is true only if the local
     * file is present at the moment of the call.
     */
    public boolean isLocalFileExists() {
        return !TextUtils.isEmpty(localPath) ? new File(localPath).exists() : false;
    }

    public boolean isRemoteFileExists() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Copies each of url, localPath and defaultPath only when this body's value is empty and the
     * other's is not, so existing values win. The id is taken only when this id is 0 and the other
     * is positive. The position is taken only when this one is -1 and the other is at least 0.
     * smallImageUrl is not merged.
     */
    public void mergeImageBody(ImageBody imageBody) {
        if(imageBody == null){
            return;
        }
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(imageBody.url)) {
            this.url = imageBody.url;
        }
        if (TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(imageBody.localPath)) {
            this.localPath = imageBody.localPath;
        }
        if (TextUtils.isEmpty(defaultPath) && !TextUtils.isEmpty(imageBody.defaultPath)) {
            this.defaultPath = imageBody.defaultPath;
        }
        if (imageBody.id > 0 && this.id == 0) {
            this.id = imageBody.id;
        }
        if (imageBody.position >= 0 && this.position == -1) {
            this.position = imageBody.position;
        }
    }

    public void removePathFromSp(){
        final String realKey = CipherUtils.encode(this.url);
        if (!TextUtils.isEmpty(realKey)) {
            PrefGlobal.remove(realKey);
        }
    }

    /**
     * position, defaultPath and smallImageUrl keep their values.
     */
    public void reset(){
        this.id = 0;
        this.url = null;
        this.localPath = null;
    }

    /**
     * The key comes from the encoded url, so url must be set first. localPath is overwritten even
     * when nothing is stored under the key, and in that case it becomes null.
     */
    public void restorePathFromSp(){
        final String realKey = CipherUtils.encode(this.url);
        if (!TextUtils.isEmpty(realKey)) {
            this.localPath = PrefGlobal.getString(realKey, null);
        }
    }

    /**
     * Stores localPath under the same url-derived key that restorePathFromSp and removePathFromSp
     * use. Nothing is written when the encoded key is empty.
     */
    public void savePathToSp(){
        final String realKey = CipherUtils.encode(this.url);
        if (!TextUtils.isEmpty(realKey)) {
            PrefGlobal.putString(realKey, this.localPath);
        }
    }

    /**
     * Positions 2 and 5 give -3, so lists sort by ascending position and bodies still at -1 come
     * first.
     */
    @Override
    public int compareTo(ImageBody another) {
        return position - another.position;
    }
}
