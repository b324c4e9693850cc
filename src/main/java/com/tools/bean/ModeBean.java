/*
 * Describes one page module: its picture, name, title, link and link type, plus nested lists of
 * books, live entries and child modules, a moreBean for the see-more target, and params for the
 * online request. moreBean and lifes refer back to ModeBean, so modules can form a tree; nothing
 * here checks depth or cycles. Every accessor reads or writes its public field with no copy or
 * check.
 */
package com.tools.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ModeBean implements Serializable {

    /**
     * Fixed serialization version; keep it when adding fields so stored instances still read back.
     */
    public static final long serialVersionUID = 7237796208813093605L;
    public String modePic; // 模块图片
    public String modeUrl; // 模块图片对应路径
    public String modeName; // 模块名字
    public String localPic; // 本地图片
    public String QRCodeUrl; // 二维码路径
    public String modeTitle; // 模块标题
    public String modeLink; // 模块链接地址
    public ModeBean moreBean;// 查看更多bean
    public ArrayList<BookBean> books; // 书籍
    public ArrayList<LivingEntity> lives; // 直播
    public ArrayList<ModeBean> lifes; // 生活
    public boolean selected; // 是否选中
    public String modeDesc; // 描述
    public String linkType; // 链接类型

    /**
     * Declared as Map, so serializing the bean succeeds only when the map given to setParams is a
     * serializable implementation such as HashMap.
     */
    public Map<String, String> params; // 向线上请求参数
    public String model_bookList_Url;

    /**
     * postion is a plain int kept as spelled; no code here bounds it or relates it to any list
     * index.
     */
    public int postion;

    public ArrayList<BookBean> getBooks() {
        return books;
    }

    public ArrayList<ModeBean> getLifes() {
        return lifes;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLocalPic() {
        return localPic;
    }

    public String getModeDesc() {
        return modeDesc;
    }

    public String getModeLink() {
        return modeLink;
    }

    public String getModeName() {
        return modeName;
    }

    public String getModePic() {
        return modePic;
    }

    public String getModeTitle() {
        return modeTitle;
    }

    public String getModeUrl() {
        return modeUrl;
    }

    public String getModel_bookList_Url() {
        return model_bookList_Url;
    }

    public ModeBean getMoreBean() {
        return moreBean;
    }

    /**
     * Returns the live map, so changes made through it alter the request parameters this bean
     * holds.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public int getPostion() {
        return postion;
    }

    public ArrayList<LivingEntity> getLives() {
        return lives;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    /**
     * Accessor pair isSelect/setSelect reads and writes the selected field, so the names differ
     * from the field.
     */
    public boolean isSelect() {
        return selected;
    }

    public void setBooks(ArrayList<BookBean> books) {
        this.books = books;
    }

    public void setLifes(ArrayList<ModeBean> lifes) {
        this.lifes = lifes;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLives(ArrayList<LivingEntity> lives) {
        this.lives = lives;
    }

    public void setLocalPic(String localPic) {
        this.localPic = localPic;
    }

    public void setModeDesc(String modeDesc) {
        this.modeDesc = modeDesc;
    }

    public void setModeLink(String modeLink) {
        this.modeLink = modeLink;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public void setModePic(String modePic) {
        this.modePic = modePic;
    }

    public void setModeTitle(String modeTitle) {
        this.modeTitle = modeTitle;
    }

    public void setModeUrl(String modeUrl) {
        this.modeUrl = modeUrl;
    }

    public void setModel_bookList_Url(String model_bookList_Url) {
        this.model_bookList_Url = model_bookList_Url;
    }

    public void setMoreBean(ModeBean moreBean) {
        this.moreBean = moreBean;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }
}
