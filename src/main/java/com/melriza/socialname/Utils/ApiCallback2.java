/*
 * Dispatches the results of HTTP calls by an integer type. For each request kind, the response
 * body is parsed as JSON, shared static state is updated where the request loads data, and a
 * MessageEvent is posted through EventBusManager so listeners learn the outcome. Transport
 * failures are logged through ReplyModeHelper for every type. A parse error inside onResponse is
 * caught in its own case and only logged with Logger2, so in that case no event is posted.
 * Listeners should read the static lists or fields only after the matching event arrives, because
 * they are written just before the post.
 */
package com.melriza.socialname.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiCallback2 implements FailureListener,ResponseListener {
    /**
     * Selects the branch in both callbacks: values 0 to 10 each have a case, and any other value
     * takes the default branch, which loads SMID data.
     */
    public final int type;

    public ApiCallback2(int type) {
        this.type=type;
    }

    @Override
    public final void onFailure(IOException e) {
        // Every type, including values outside 0 to 10, ends in the same logging call, so the type
        // does not change how failures are handled.
        switch (this.type){
            case 0->ReplyModeHelper.logException(e);
            case 1->ReplyModeHelper.logException(e);
            case 2->ReplyModeHelper.logException(e);
            case 3->ReplyModeHelper.logException(e);
            case 4->ReplyModeHelper.logException(e);
            case 5->ReplyModeHelper.logException(e);
            case 6->ReplyModeHelper.logException(e);
            case 7->ReplyModeHelper.logException(e);
            case 8->ReplyModeHelper.logException(e);
            case 9->ReplyModeHelper.logException(e);
            case 10->ReplyModeHelper.logException(e);
            default->ReplyModeHelper.logException(e);
        }
    }

    @Override
    public final void onResponse(HttpResponse resp) {
        switch(this.type){
            case 0->{
                try {
                    // A body that is not JSON, or that lacks an int "status", throws into the
                    // catch below, so neither the success nor the failure event is posted.
                    JSONObject json=new JSONObject(resp.body.string());
                    int status = json.getInt("status");
                    // Here only -1 means failure and any other status counts as success, while the
                    // other status checks in this method treat only 0 as success.
                    if(status==-1){
                        EventBusManager.getInstance().post(new MessageEvent(EventType.UseSecretFail));
                    }else{
                        EventBusManager.getInstance().post(new MessageEvent(EventType.UseSecretSuccess));
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 1->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    int status = json.getInt("status");
                    if(status==0){
                        EventBusManager.getInstance().post(new MessageEvent(EventType.UpdateDoingOk));
                    }else{
                        // The failure event carries the server's "msg". If that key is missing,
                        // getString throws and no event is posted at all.
                        EventBusManager.getInstance().post(new MessageEvent(EventType.UpdateDoingFail,json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 2->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    JSONArray data = json.getJSONArray("data");
                    for(int i=0;i<data.length();i++){
                        // PostState.reloadMe picks the target: during a reload, items go into
                        // newMyPosts, otherwise they are appended to myPosts. Neither list is
                        // cleared here, so items from successive responses accumulate.
                        if(PostState.reloadMe) PostState.newMyPosts.add(new PostData(data.getJSONObject(i)));
                        else PostState.myPosts.add(new PostData(data.getJSONObject(i)));
                    }
                    // Posted even when "data" is an empty array, so zero items still signal that
                    // loading finished.
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadMeOk));
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 3->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    int status=json.getInt("status");
                    if(status==0){
                        EventBusManager.getInstance().post(new MessageEvent(EventType.ReplyPostOk));
                    }else{
                        EventBusManager.getInstance().post(new MessageEvent(EventType.ReplyPostFail,json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 4->{
                try {
                    // The body is never read, so any response that reaches onResponse counts as a
                    // successful tag update.
                    EventBusManager.getInstance().post(new MessageEvent(EventType.EditPostTagUpdateOk));
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 5->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    int status=json.getInt("status");
                    if(status==0){
                        EventBusManager.getInstance().post(new MessageEvent(EventType.DelFriendOk));
                    }else{
                        EventBusManager.getInstance().post(new MessageEvent(EventType.DelFriendFail,json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 6->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    int status=json.getInt("status");
                    if(status==0){
                        EventBusManager.getInstance().post(new MessageEvent(EventType.AlterOk));
                    }else {
                        // Unlike the other failure events, AlterFail carries no message text.
                        EventBusManager.getInstance().post(new MessageEvent(EventType.AlterFail));
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 7->{
                try {
                    JSONObject json = new JSONObject(resp.body.string());
                    // Replaces the shared config object. Listeners should read it from AskBoxState
                    // only after AskBoxConfigOk is posted.
                    AskBoxState.config = new PrivacySettings(json);
                    EventBusManager.getInstance().post(new MessageEvent(EventType.AskBoxConfigOk));
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 8->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    // A fresh list is assigned before filling. If parsing fails midway, schoolList
                    // stays partly filled and SchoolDataOk is not posted.
                    PostApi.schoolList=new ArrayList<>();
                    for(int i=0;i< json.getJSONArray("data").length();i++){
                        PostApi.schoolList.add(new SchoolInfo(json.getJSONArray("data").getJSONObject(i)));
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.SchoolDataOk));
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 9->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    int status=json.getInt("status");
                    if(status==0){
                        JSONArray temp = json.getJSONArray("data");
                        // The stories list is cleared only on status 0, so a failure status leaves
                        // the previous stories in place.
                        ClassRegistry.stories.clear();
                        for(int i=0;i<temp.length();i++) {
                            ClassRegistry.stories.add(new PostData(temp.getJSONObject(i)));
                        }
                        // Sorting happens once, after all items are added and before the event, so
                        // listeners see the ordered list.
                        ClassRegistry.stories.sort(new ReplyComparator(12, this));
                        // The payload is "0" on success and the server message otherwise, so
                        // listeners tell the two outcomes apart by this string.
                        EventBusManager.getInstance().post(new MessageEvent(EventType.LoadStory,"0"));
                    }else{
                        EventBusManager.getInstance().post(new MessageEvent(EventType.LoadStory,json.getString("msg")));
                    }
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            case 10->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    // As with schoolList, a new list replaces the old one before filling, and a
                    // parse error leaves it partial with no RegisterDataOk posted.
                    ArgChecks.accountExamples=new ArrayList<>();
                    for(int i=0;i< json.getJSONArray("data").length();i++){
                        ArgChecks.accountExamples.add(new CollegeItem(json.getJSONArray("data").getJSONObject(i)));
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.RegisterDataOk));
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
            default->{
                try {
                    JSONObject json=new JSONObject(resp.body.string());
                    int status=json.getInt("status");
                    if(status==0){
                        // On status 0 the "data" object becomes the shared SmidData, and any other
                        // status sets it to null. LoadSMID is posted in both cases, so listeners
                        // must check for null.
                        FriendDataHolder.smidData =new SmidData(json.getJSONObject("data"));
                    }else{
                        FriendDataHolder.smidData =null;
                    }
                    EventBusManager.getInstance().post(new MessageEvent(EventType.LoadSMID));
                } catch (Exception e) {
                    Logger2.info(e.toString());
                }
            }
        }
    }
}
