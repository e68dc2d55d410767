package com.app.activitylib.luckybox.bean;

import java.io.Serializable;

/**
 * One entry of the room activity menu: a fixed entry built by AppActivityManager (name and local
 * image) or a game from getGameCategory (name, icon url, chip and rule json, game params).
 * category selects what a tap does.
 */
public class ActivityBean implements Serializable {
    private int category;
    private String name;
    private int imageResource;
    private String url;
    // json list of the chips (GiftChooseBean / CoinsConfigBean) the game offers
    private String chip;
    // json object with the join limits (minJoin, maxJoin)
    private String rule;
    private int gameSubcategory;
    // json of GameParamsBean for the H5 games
    private String paramConfig;
    private boolean select;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getUrl() {
        return url;
    }

    public String getChip() {
        return chip;
    }

    public String getRule() {
        return rule;
    }

    public int getGameSubcategory() {
        return gameSubcategory;
    }

    public String getParamConfig() {
        return paramConfig;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
