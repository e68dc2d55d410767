/*
 * Keeps the clicked vsIds as a JSON array in the hadClickRongItem preference. Each method reads
 * and parses the stored string anew. markClicked writes the list back with the id appended only
 * when it is absent, so ids are not repeated.
 */
package app.message;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.base.AppContext;
import app.common.SpUtils;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RongItemClickStore {

    public static boolean hasClicked(String vsId){

        String saveJson = SpUtils.getString(AppContext.getContext(), "hadClickRongItem","");
        if(TextUtils.isEmpty(saveJson)){
            return false;
        }
        List<String> vsIdList = JsonUtils.fromJson(saveJson,List.class);

        if(vsIdList == null || vsIdList.isEmpty()){
            return false;
        }

        return vsIdList.contains(vsId);
    }

    public static int getClickCount(){
        String saveJson = SpUtils.getString(AppContext.getContext(), "hadClickRongItem","");
        if(TextUtils.isEmpty(saveJson)){
            return 0;
        }
        List<String> vsIdList = JsonUtils.fromJson(saveJson,List.class);

        if(vsIdList == null|| vsIdList.isEmpty()){
            return 0;
        }


        // This is the number of distinct ids, since markClicked skips ids that are already
        // present.
        return vsIdList.size();
    }

    /**
     * For example, with ["a"] stored, markClicked("b") stores ["a","b"] and markClicked("a")
     * writes nothing. An empty store or a null parse result starts a new list holding only this
     * id.
     */
    public static void markClicked(String vsId){
        String saveJson = SpUtils.getString(AppContext.getContext(), "hadClickRongItem","");
        if(TextUtils.isEmpty(saveJson)){
            List<String> vsIdList = new ArrayList<>();
            vsIdList.add(vsId);
            saveJson = new Gson().toJson(vsIdList);
            SpUtils.putString(AppContext.getContext(), "hadClickRongItem",saveJson);
        }else{
            List<String> vsIdList = JsonUtils.fromJson(saveJson,List.class);
            if(vsIdList!=null){
                if(!vsIdList.contains(vsId)){
                    vsIdList.add(vsId);
                    saveJson = new Gson().toJson(vsIdList);
                    SpUtils.putString(AppContext.getContext(), "hadClickRongItem",saveJson);
                }
            }else{
                vsIdList = new ArrayList<>();
                vsIdList.add(vsId);
                saveJson = new Gson().toJson(vsIdList);
                SpUtils.putString(AppContext.getContext(), "hadClickRongItem",saveJson);
            }

        }
    }
}
