/*
 * Serves the article screen. Each server method puts its arguments in a map, wraps that map as
 * JSON under the single key "jsonParams", calls the server on an io thread and hands the result to
 * the matching view callback on the main thread. Failures of the like and collect actions and of
 * loading the article go to view.onFailure, while failures of collection status, related articles,
 * like status and the read count go to view.logError. The two offline methods skip the server and
 * save a Collect or LocalRecord locally, keyed by the article id or, when that is empty, by its
 * link.
 */
package com.hb.zr_pro.ui.content.presenter;

import android.text.TextUtils;

import app.image.JsonUtils;
import app.image.ReadRecords;
import app.image.StringUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Collect;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResCollectionBean;
import com.hb.zr_pro.bean.ResInfo;
import com.hb.zr_pro.ui.content.contract.ItemContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文章详情: 文章内容、阅读数、点赞、收藏、相关文章; 离线模式下收藏和阅读记录存到本地
 */
public class ArticlePresenter extends BasePresenter<ItemContract.ItemView> implements ItemContract.ItemPresenter {

    private ItemContract.ItemView view;

    public ArticlePresenter(ItemContract.ItemView view) {
        this.view = view;
        // Registers this presenter with the view while it is being built, so the view must be
        // ready to accept setPresenter before this constructor returns.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 离线收藏: 存入本地收藏表
     */
    @Override
    public void collectOffline(ResInfo.RetObjBean retObjBean) {
        Collect collect = new Collect();
        // An article without an id is keyed by its link instead.
        collect.setId(TextUtils.isEmpty(retObjBean.getId()) ? retObjBean.getLink() : retObjBean.getId());
        collect.setTitle(retObjBean.getTitle());
        collect.setLink(retObjBean.getLink());
        // The image addresses are taken from the summary, not from the full text.
        collect.setImageUrls(imageUrls(retObjBean));
        // Stamps the time of saving, down to the second.
        collect.setOprTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        ReadRecords.save(collect);
    }

    /**
     * 点赞或取消点赞
     */
    @Override
    public void toggleLike(String informationId, String status) {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the article id as "infoId", unlike the "informationId" used by the
        // others.
        params.put("infoId", informationId);
        // The status is passed through unchanged; this method does not interpret it.
        params.put("status", status);
        userApi.likeInfo(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resBase -> view.onLikeToggled(resBase), view::onFailure);
    }

    /**
     * 添加收藏 (已收藏时服务器取消收藏)
     */
    @Override
    public void addCollection(String title, String link, String informationId, ResCollectionBean.RetObjBean retObj, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("link", link);
        params.put("informationId", informationId);
        params.put("userId", userId);
        // With no existing collection record, only title, link, article id and user id are sent.
        // With one, its id and delete flag are added so the server can act on that record.
        if (retObj != null) {
            params.put("id", retObj.getId());
            // The boolean is sent as the text "true" or "false".
            params.put("deleteFlag", String.valueOf(retObj.isDeleteFlag()));
        }
        collectionApi.addCollection(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resShareCollection -> view.onCollectionAdded(resShareCollection), view::onFailure);
    }

    /**
     * 离线阅读: 存入本地浏览记录
     */
    @Override
    public void saveReadRecord(ResInfo.RetObjBean retObjBean) {
        // Uses the same id-or-link key as collectOffline, so both local tables name an article the
        // same way.
        LocalRecord record = new LocalRecord(TextUtils.isEmpty(retObjBean.getId()) ? retObjBean.getLink() : retObjBean.getId(), retObjBean.getTitle());
        record.setLink(retObjBean.getLink());
        record.setImageUrls(imageUrls(retObjBean));
        ReadRecords.save(record);
    }

    /**
     * 文章内容
     */
    @Override
    public void loadInfo(String informationId) {
        Map<String, String> params = new HashMap<>();
        params.put("informationId", informationId);
        informationApi.getInfo(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resInfo -> view.onInfoLoaded(resInfo), view::onFailure);
    }

    /**
     * 收藏状态
     */
    @Override
    public void loadCollectionStatus(String informationId, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("informationId", informationId);
        params.put("userId", userId);
        collectionApi.getCollectionByInfoId(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resCollectionBean -> view.onCollectionLoaded(resCollectionBean), view::logError);
    }

    /**
     * 按标题查相关文章
     */
    @Override
    public void loadRelated(String title) {
        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        // Always asks for the first page of 10 related articles.
        params.put("page", "1");
        params.put("size", "10");
        informationApi.searchInfoByTitle(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resInformation -> view.onRelatedLoaded(resInformation), view::logError);
    }

    /**
     * 点赞状态与点赞数
     */
    @Override
    public void loadLikeStatus(String informationId) {
        Map<String, String> params = new HashMap<>();
        params.put("infoId", informationId);
        userApi.getLikeStatus(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resSingleUserLike -> view.onUserLikeLoaded(resSingleUserLike), view::logError);
    }

    /**
     * 阅读数加一
     */
    @Override
    public void addReadCount(String informationId) {
        Map<String, String> params = new HashMap<>();
        params.put("informationId", informationId);
        informationApi.updateInfoCount(buildParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resBase -> {
                }, view::logError);
    }

    /**
     * The server gets one parameter. For example, an informationId of 42 becomes a single
     * jsonParams entry holding the JSON text of that map, and the order of its keys is not fixed
     * because the map is a HashMap.
     */
    private Map<String, String> buildParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", JsonUtils.toJson(params));
        return map;
    }

    private String imageUrls(ResInfo.RetObjBean retObjBean) {
        // An empty summary gives "" without any parsing. Otherwise the image addresses found in
        // the summary are joined with commas.
        return TextUtils.isEmpty(retObjBean.getAbstractContent()) ? "" : StringUtils.joinWithComma(StringUtils.extractImageUrls(retObjBean.getAbstractContent()));
    }
}
