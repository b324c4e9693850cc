/*
 * Represents a second-level section of an exam paper and, in the same object, a single question
 * and the user's answer to it, so one class carries outline data, question content and answer
 * records. Identifiers and counters are mostly strings: totalCount, doneCount, collectFlag and
 * state default to "0", and collectId defaults to an empty string. The paper date is turned from
 * dashes to slashes both when it is written and when it is read. toJson emits only the paper,
 * section and ordering fields, plus the question ID, parent ID and compose flag.
 */
package app.exam.model;

import android.text.TextUtils;

import app.reader.ui.ApiConstants;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 考试内容中的二级分节
 */
@SuppressWarnings("serial")
public class PaperNode implements Serializable {

    public String tikuId;                    // 所属试库ID
    public String paperId;                   // 所属试卷ID
    public String paperName;                 // 所属试卷名称
    public int paperNodeOrder;               // 二级分节排序号
    public String paperNodeCode;             // 二级分节编码
    public String paperNodeName;             // 二级分节名称
    public String paperNodeType;             // 二级分节类型
    public String paperNodeRemark;           // 分节说明
    public int listOrder;                    // 试题排序号
    public boolean isCompose;                // 是否组合卷
    public int composeListOrder;             // 试题组合卷排序号
    public String questionId;                // 试题ID
    public String paperNodeDesc;             // 分节题型说明
    public String pid;                       // 父ID
    public String paperDate;                 // 试卷日期
    public boolean isChecked = false;         // 是否选中

    // 知识点详情地址
    public String knowledgeUrl = ApiConstants.centerHost
            + "/Topper/ProductAbout/KnowledgePointDetail.aspx?action=knowledge_list&display=text&ver=3&back=no&name=";

    public String nodeId;                    // 节点编码
    public String nodeTitle;                 // 节点名称
    public String nodeKind;                  // 节点类型
    public String nodeUrl;                   // 节点知识点地址
    public String shareUrl;                  // 节点分享地址
    public String nodeImage;                 // 图标地址
    public String parentId;                  // 父节点编码
    public String parentName;                // 父节点名称
    public String bookId;                    // 书本ID
    public String bookName;                  // 书本名称
    public String chapterId;                 // 章节ID
    public String chapterName;               // 章节名称
    public String sectionId;                 // 节ID
    public String sectionName;               // 节名称
    /**
     * These counts are kept as decimal strings defaulting to "0", so any numeric use has to parse
     * them.
     */
    public String totalCount = "0";           // 试题总数
    public String doneCount = "0";            // 已做题数
    public String collectFlag = "0";          // 试题收藏标记（0:未收藏,1:已收藏）
    public String collectId = "";             // 收藏ID
    public boolean isVip;                    // 是否VIP会员才能查看
    public String nodeAlias;                 // 节点别名
    public ComposeInfo composeInfo;          // 组合卷信息

    // 试题
    public String type;                      // 试题基础类型代码（single、multi、judge、compose…）
    public String typeName;                  // 题型名称
    public String typeNameSon;               // 子题型名称
    public int typeCount;                    // 题型题数
    public String questionCode;              // 试题编码
    public String questionTypeId;            // 题型ID
    public String questionNo;                // 题号
    public String content;                   // 题干
    public String parentContent;             // 组合题材料
    public String composeContent;            // 组合题题干
    public String selectAnswer;              // 待选答案
    public String answerNum;                 // 答案个数
    public String rightAnswer;               // 标准答案
    public String answer;                    // 答案
    public String analysis;                  // 解析
    public String knowledge;                 // 知识点
    public String score;                     // 分值
    public String point;                     // 每项得分
    public String remark;
    public String explain;
    public String explainExtra;
    public String label;
    public String imagePath;                 // 图片地址
    public String audioUrl;                  // 音频地址
    public String videoUrl;                  // 视频地址
    public String videoPoster;               // 视频封面
    public String videoTitle;                // 视频标题
    public String answerType;
    public String answerA;
    public String answerB;
    public String answerCount;
    public String correctCount;
    public String errorCount;
    public ErrorStatistics statistics;       // 错误统计
    public boolean hasParent;
    public boolean showBottomLine;           // 组合题最后一个子题
    public String statusText;
    public String statusDetail;
    public String failText;

    // 作答
    public String userAnswer;                // 用户答案
    public String state = "0";               // 作答状态（0:未答,1:已答,2:未答且标记,3:已答且标记）
    public String result;                    // 对错（1:对,-1:错,0:未判）
    public String source;
    public String changed;                   // 是否有改动（1:有）
    public String flag;
    public String markFlag;                  // 错题表标记
    public String ugId;                      // 服务器记录ID
    public String isSubmitRec;               // 是否已提交
    public String syncFlag;
    public String cloudFlag;                 // 来自服务器
    public String startTime;
    public String endTime;
    public String doTime;
    public boolean answered;
    public boolean locked;

    /**
     * Also converts on read, so a value assigned straight to the public field, without going
     * through setPaperDate, still comes out slash-separated. For example "a-b-c" is returned as
     * "a/b/c". A null date is returned as null.
     */
    public String getPaperDate() {
        if (paperDate != null && paperDate.contains("-")) {
            return paperDate.replace("-", "/");
        } else {
            return paperDate;
        }
    }

    /**
     * Stores the date already slash-separated, so later reads through getPaperDate find no dash
     * and return it unchanged. Null and dash-free values are stored as given.
     */
    public void setPaperDate(String paperDate) {
        if (paperDate != null && paperDate.contains("-")) {
            this.paperDate = paperDate.replace("-", "/");
        } else {
            this.paperDate = paperDate;
        }
    }

    /**
     * Each string field that is null or empty is written as an empty string rather than left out.
     * paperNodeOrder, listOrder, composeListOrder and isCompose are written as their raw int and
     * boolean values.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Key names mix their case (tiKuID, paperID, PaperName, PID). Renaming any of them
            // changes the JSON that readers of this object receive.
            json.put("tiKuID", TextUtils.isEmpty(tikuId) ? "" : tikuId);
            json.put("paperID", TextUtils.isEmpty(paperId) ? "" : paperId);
            json.put("PaperName", TextUtils.isEmpty(paperName) ? "" : paperName);
            json.put("paperNodeName", TextUtils.isEmpty(paperNodeName) ? "" : paperNodeName);
            json.put("paperNodeListOrder", paperNodeOrder);
            json.put("paperNodeDesc", TextUtils.isEmpty(paperNodeDesc) ? "" : paperNodeDesc);
            json.put("questionID", TextUtils.isEmpty(questionId) ? "" : questionId);
            json.put("listOrder", listOrder);
            json.put("composeListOrder", composeListOrder);
            json.put("PID", TextUtils.isEmpty(pid) ? "" : pid);
            json.put("isCompose", isCompose);
        } catch (Exception e) {
            // With literal key names and int, boolean or String values, put has nothing to reject
            // here. If it did throw, the trace would be printed and the partly filled object still
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
