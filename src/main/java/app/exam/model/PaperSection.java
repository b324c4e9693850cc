/*
 * Serializable first-level grouping of a paper: it names the paper and its type, gives the section
 * a sort order, name, description and question type name, and holds its PaperNode children.
 */
package app.exam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷节类（一级分类），包含多个二级分节。
 */
@SuppressWarnings("serial")
public class PaperSection implements Serializable {

    public String paperId;              // 所属试卷ID
    public String paperName;            // 节所属试卷名
    public int sortOrder;               // 排序
    public String paperType;            // 试卷类型
    public String sectionName;          // 节名称
    public String sectionDesc;          // 节说明
    public String typeName;             // 题型名称
    public List<PaperNode> nodes;       // 分节节点集合
}
