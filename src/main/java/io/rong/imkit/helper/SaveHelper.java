/*
 * Keeps a list of clicked item ids, stored as one JSON array string under the SpUtils key
 * "hadClickRongItem" in the app context. recordClickItem appends an id unless it is already
 * present, and getHadClickRongItemSize and hadContainUser read the count and membership back. Each
 * call reads and parses the whole stored string again, and only recordClickItem writes it.
 */
package io.rong.imkit.helper;

import android.text.TextUtils;

import app.base.AppContext;
import com.google.gson.Gson;
import app.common.SpUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveHelper {
    public static void recordClickItem(String itemId){
        String hasClickItemStr = SpUtils.getString(AppContext.getContext(),"hadClickRongItem","");
        // An empty or never-written value starts a new one-element list.
        if(TextUtils.isEmpty(hasClickItemStr)){
            List<String> list = new ArrayList<>();
            list.add(itemId);
            SpUtils.putString(AppContext.getContext(),"hadClickRongItem",new Gson().toJson(list));
        }else{
            // When the stored string parses to null, the else branch replaces it with a list
            // holding only this id.
            List<String> list = JsonUtils.fromJson(hasClickItemStr,List.class);
            if(list!=null){
                // Ids are added at most once. Example: with ["a"] stored, recording "a" writes
                // nothing, while recording "b" stores ["a","b"].
                if(!list.contains(itemId)){
                    list.add(itemId);
                    SpUtils.putString(AppContext.getContext(),"hadClickRongItem",new Gson().toJson(list));
                }
            }else{
                list = new ArrayList<>();
                list.add(itemId);
                SpUtils.putString(AppContext.getContext(),"hadClickRongItem",new Gson().toJson(list));
            }
        }
    }


    public static int getHadClickRongItemSize(){
        String hasClickItemStr = SpUtils.getString(AppContext.getContext(),"hadClickRongItem","");
        if(TextUtils.isEmpty(hasClickItemStr)){
            return 0;
        }else{
           List<String> list = JsonUtils.fromJson(hasClickItemStr,List.class);
            // A missing, empty or unparseable value counts as 0.
            if(list==null || list.isEmpty()){
                return 0;
            }else{
                return list.size();
            }
        }
    }

    /**
     * Checks userId against the same list of recorded item ids and returns false when nothing
     * usable is stored.
     */
    public static boolean hadContainUser(String userId) {
        String hasClickItemStr = SpUtils.getString(AppContext.getContext(),"hadClickRongItem","");
        if(TextUtils.isEmpty(hasClickItemStr)){
            return false;
        }else{
            List<String> list = JsonUtils.fromJson(hasClickItemStr,List.class);
            if(list==null || list.isEmpty()){
                return false;
            }else{
                return list.contains(userId);
            }
        }
    }

}
