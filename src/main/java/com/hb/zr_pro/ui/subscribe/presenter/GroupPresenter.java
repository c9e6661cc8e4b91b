/*
 * Creates and renames subscription groups, either through the remote user-group API or directly in
 * local storage through ReadRecords. Remote calls send one "jsonParams" entry holding a hand-built
 * JSON string, run on the RxJava io scheduler, and deliver the response or the error to the view
 * on the Android main thread. Local variants write Group rows on the calling thread and then
 * report a hand-made ResBase with code 0 and "success". Both paths therefore reach the view
 * through the same showResult or showRenameResult callbacks.
 */
package com.hb.zr_pro.ui.subscribe.presenter;

import app.image.JsonUtils;
import app.image.ReadRecords;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.ui.subscribe.contract.AddGroupContract;

import app.image.DateFormats;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GroupPresenter extends BasePresenter<AddGroupContract.AddGroupView> implements AddGroupContract.AddGroupPresenter{

    private AddGroupContract.AddGroupView view;

    /**
     * Keeps the view and calls setPresenter straight away, so the view holds this presenter before
     * it can ask for any request.
     */
    public GroupPresenter(AddGroupContract.AddGroupView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String,Object> buildNamesParams(List<String> names){
        Map<String,Object> map = new HashMap<>();
        // JsonUtils turns the names list into a JSON array, and isApp goes as the string "true".
        // For example, ["News","Tech"] yields {"names":["News","Tech"],"isApp":"true"}.
        map.put("jsonParams","{\"names\":"+ JsonUtils.toJson(names)+",\"isApp\":\"true\"}");
        return map;
    }

    @Override
    public void createGroups(List<String> names) {
        userGroupApi.addUserGroupList(buildNamesParams(names)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((base) -> view.showResult(base), view::onError);
    }

    private Map<String,String> buildIdNameParams(String id,String name){
        Map<String,String> map = new HashMap<>();
        // Both values are placed between quotes as given. For example, id "g1" and name "Work"
        // give {"id":"g1","name":"Work"}.
        map.put("jsonParams","{\"id\":\""+id+"\",\"name\":\""+name+"\"}");
        return map;
    }

    @Override
    public void renameGroup(String id, String name) {
        userGroupApi.updateUserGroup(buildIdNameParams(id,name)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((base) -> view.showRenameResult(base), view::onError);
    }

    @Override
    public void renameGroupLocally(String id, String name) {
       // Changes the name column of the Group row whose id matches. The result of update is not
       // read before success is reported.
       ReadRecords.update(Group.class,"id",new String[]{id},"name",new String[]{name});
        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        view.showRenameResult(base);

    }

    private Map<String,String> buildNameParams(String name){
        Map<String,String> map = new HashMap<>();
        map.put("jsonParams","{\"name\":\""+name+"\",\"isApp\":\"true\"}");
        return map;
    }

    @Override
    public void createGroup(String name) {
        userGroupApi.addUserGroup(buildNameParams(name)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((base) -> view.showResult(base), view::onError);
    }

    public void saveGroup(String name) {
        Group group = new Group();
        // Each call gets a random UUID as its id, so saving the same name twice creates two
        // separate groups.
        group.setId(UUID.randomUUID().toString());
        group.setUserId(view.getLoginUserId());
        group.setName(name);
        group.setCreateTime(DateFormats.DATE_TIME_FORMAT.format(new Date()));
        ReadRecords.save(group);
        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        view.showResult(base);
    }

    @Override
    public void saveGroups(List<String> names) {
        // Each name becomes its own Group with a fresh UUID and its own timestamp. An empty list
        // saves nothing but still reports success.
        for (String name : names) {
            Group group = new Group();
            group.setId(UUID.randomUUID().toString());
            group.setUserId(view.getLoginUserId());
            group.setName(name);
            group.setCreateTime(DateFormats.DATE_TIME_FORMAT.format(new Date()));
            ReadRecords.save(group);

        }

        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        view.showResult(base);
    }
}
