/*
 * Describes one offline question bank paper for a user, with its purchase, price and download
 * details kept mostly as strings. Counters and flags default to "0" rather than null, so those
 * fields hold a value before any server data is applied. Separate setters update download size,
 * state, progress, zip size, save name and question state. getPrice supplies a fallback price, and
 * equality depends only on the paper ID.
 */
package app.exam.model;

import app.reader.anim.TextUtils2;

import java.io.Serializable;

public class OffLineTikuBean implements Serializable {

    /**
     * A fixed serialization ID lets stored or passed instances keep deserializing while the fields
     * stay compatible.
     */
    public static final long serialVersionUID = -2476771191035336576L;

    public String questionName;//试卷名称
    public String questionID;//试卷ID
    public String questionCount="0";//试卷试题总数
    public String isBuy="0";//试卷是否购买
    public String price="0";//试卷价格
    public String extra;
    public String downloadState="0";//当前试卷下载状态
    public String questionSize="0";//试卷大小
    public String saveName="0";//试卷存储名称
    public String userId="0";//试卷当前用户
    public String allProgress="0";//下载总进度
    public String progress="0";//下载当前进度
    public String downloadSize="0";//已经下载的文件大小
    public String zipSize="0";//zip文件总大小
    public String isUpdate="0";//试卷是否需要更新
    public int sortIndex;
    public int version;
    public String isReply="0";
    public String questionImage;//试卷图标
    public String cateID;
    public String subType;
    public String ishave;
    public String info;//简介
    public int statusFlag;
    public String zipKey;
    public String questionState;

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public void setQuestionState(String questionState) {
        this.questionState = questionState;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getQuestionName() {
        return questionName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests only on questionID, so two beans for the same paper compare equal
        // whatever their download or purchase state. The argument is cast without a type check, so
        // it must be an OffLineTikuBean, and questionID must be set on this instance.
        OffLineTikuBean tiku = (OffLineTikuBean) o;
        return questionID.equals(tiku.questionID);
    }

    @Override
    public String toString() {
        // The text covers the identity, purchase and download fields in a fixed order. It leaves
        // out extra, sortIndex, version, cateID, subType, ishave, info, statusFlag, zipKey and
        // questionState, and labels userId as userID.
        StringBuilder sb = TextUtils2.newBuilderFrom("OffLineTikuBean [questionName=").append(questionName)
                .append(", questionID=")
                .append(questionID)
                .append(", questionCount=")
                .append(questionCount)
                .append(", isBuy=")
                .append(isBuy)
                .append(", price=")
                .append(price)
                .append(", downloadState=")
                .append(downloadState)
                .append(", questionSize=")
                .append(questionSize)
                .append(", saveName=")
                .append(saveName)
                .append(", userID=")
                .append(userId)
                .append(", allProgress=")
                .append(allProgress)
                .append(", progress=")
                .append(progress)
                .append(", downloadSize=")
                .append(downloadSize)
                .append(", zipSize=")
                .append(zipSize)
                .append(", isUpdate=")
                .append(isUpdate)
                .append(", questionImage=")
                .append(questionImage)
                .append(", isReply=")
                .append(isReply)
                .append("]");
        return sb.toString();
    }

    public int getVersion() {
        return version;
    }

    public String getPrice() {
        // A null or empty price falls back to "0.01". The field's own default is "0", so a bean
        // whose price was never replaced returns "0", not the fallback.
        if(price==null||price.equals("")){
            return "0.01";
        }
        return price;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getQuestionImage() {
        return questionImage;
    }

    public void setZipSize(String zipSize) {
        this.zipSize = zipSize;
    }
}
