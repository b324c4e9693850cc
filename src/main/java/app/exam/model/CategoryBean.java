package app.exam.model;

import java.io.Serializable;
import java.util.List;

/**
 * 章节目录节点（分类或试卷）
 */
@SuppressWarnings("serial")
public class CategoryBean implements Serializable {

    public String name;                      // 名称
    public String type;                      // 1:分类 2:试卷
    public int depth;                        // 层级，试卷为-1
    public String flag;
    public String classTypeId;               // 分类ID
    public String tableName;
    public String categoryId;
    public String moduleID;
    public String chapterId;
    public String chapterName;
    public String paperId;                   // 试卷ID
    public String paperName;                 // 试卷名称
    public String questionCount;             // 试题数
    public List<CategoryBean> children;      // 子节点
}
