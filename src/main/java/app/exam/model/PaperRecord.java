package app.exam.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷记录（做题/考试记录）
 */
@SuppressWarnings("serial")
public class PaperRecord implements Serializable {

    public String id;
    public String paperId;                   // 试卷ID
    public String paperName;                 // 试卷名称
    public String paperType;                 // 试卷类型
    public String questionId;                // 题库ID
    public String tikuId;                    // 题库ID
    public String chapterId;
    public String chapterName;
    public List<PaperSection> sections;      // 试卷分节
    public String startTime;                 // 开始时间
    public String doTime;                    // 做题时间
    public String usedTime;                  // 用时
    public String addtime;                   // 提交时间
    public String currentId;                 // 当前试题ID
    public String recordID;                  // 服务器记录ID
    public String recordImei;                // 设备
    public String recordVersion;
    public String ugId;
    public String score;                     // 得分
    public double scoreRate;                 // 正确率
    public String submitInfo;
    public String answer;
    public String appVersion;
    public int errorCount;
    public int collectCount;
    public int mode;
    public String tag;
    public String sortName;
    public String sortKey;
    public String time;
    public String menuName;
    public String moduleName;
    public String groupId;
    public String groupName;
    public String ownerId;
    public String typeCode;
    public String extra;
    public String price;
    public String bookName;
    public String count;
    public String pic;
    public String url;
    public String name;
    public double v;

    public void setUseTime(long useTime) {
        this.usedTime = String.valueOf(useTime);
    }

    public void addElapsed(long elapsed) {
        long used = TextUtils.isEmpty(usedTime) ? 0 : Long.parseLong(usedTime);
        this.usedTime = String.valueOf(used + elapsed);
    }

    public void setDoTime(long doTime) {
        this.doTime = String.valueOf(doTime);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
