/*
 * Opens one user's exam question bank, stored as a SQLCipher database file, and runs read queries
 * on it. The queries cover menus, papers, paper sections, questions, compose questions with their
 * sub-questions, keyword search, random draws and a tree of class types with papers at the leaves.
 * The constructor takes a connection from a static map keyed by userTicket, or else opens the
 * encrypted file and falls back to the plain one; every query then reads the shared database
 * field. The query methods print the stack trace of any exception and return what they have, so a
 * failure appears as an empty, partial or default result, not as an exception. loadPaperDetail
 * builds on loadPaperNodes, loadNodeQuestions and loadSubQuestions; searchQuestions and
 * loadRandomQuestions expand compose questions through loadComposeSubQuestions; loadClassTree and
 * loadChildClassTypes recurse and end in loadPapersForClass.
 */
package app.download;

import app.common.DisplayUtil;
import app.exam.model.CategoryBean;
import app.exam.model.PaperNode;
import app.exam.model.PaperRecord;
import app.exam.model.PaperSection;
import app.reader.ui.ApiConstants;
import app.reader.ui.ResultCodes;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tools.util.ToolsUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Instances keep no state of their own beyond the connection. Every instance built with the same
 * userTicket gets the same SQLiteDatabase object from databaseCache, so the first successful open
 * for a user decides, for all later instances, whether the encrypted or the plain file is used.
 */
public class ExamDatabase {

    //将数据库存下来->
    public static Map<String, SQLiteDatabase> databaseCache = new HashMap<>();
    /**
     * Appended straight to the directory from DisplayUtil.getDatabaseDir, which is why the name
     * starts with a slash. This file is opened only when the encrypted one gives no connection.
     */
    public String plainDbFileName = "/sctk_update.db";
    /**
     * Tried first. It is used only when the file exists and ToolsUtil returns a non-empty key for
     * the user.
     */
    public String encryptedDbFileName = "/sctk_update_encrypt.db";
    /**
     * Set once by the constructor and read by every query method. It may be the same object that
     * other instances for this userTicket hold.
     */
    public SQLiteDatabase database;


    /**
     * Lookup order: the cache entry for userTicket, then the encrypted file with its key, then the
     * plain file. Each freshly opened connection is put in the cache under userTicket before the
     * constructor returns, so later instances skip the file checks and the key lookup.
     */
    public ExamDatabase(Context context, String userTicket) {
        super();
        // Everything is caught as Throwable and rethrown unchanged through sneakyThrow. Callers
        // therefore receive the original exception, such as the IOException for a missing file or
        // an error from openDatabase, even though the constructor declares no checked exceptions.
        try {
            //1 先从缓存读数据库
            if (databaseCache != null && databaseCache.get(userTicket) != null) {
                // The cached object is reused as is. No file check or key lookup happens on this
                // path.
                database = databaseCache.get(userTicket);
            } else {
                //通过解密方式打开数据库
                String dbNameEnc = DisplayUtil.getDatabaseDir(context, userTicket) + encryptedDbFileName;
                File encryptedDbFile = new File(dbNameEnc);
                // Stays null when the encrypted file is missing or the key is empty. That null is
                // what sends control to the plain-file branch below.
                SQLiteDatabase db = null;
                //如果存在加密数据库文件
                if (encryptedDbFile.exists()) {
                    // The key is per user. An empty or null key makes TextUtils.isEmpty true, so
                    // the encrypted file is skipped and the plain file is tried.
                    String secKey = ToolsUtil.getDatabaseKey(context, userTicket);
                    if (!TextUtils.isEmpty(secKey)) {
                        // Opens read-write without localized collators. CREATE_IF_NECESSARY cannot
                        // create a new file here, because the exists check above has already
                        // passed.
                        db = SQLiteDatabase.openDatabase(dbNameEnc, secKey, null,
                                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                        | SQLiteDatabase.CREATE_IF_NECESSARY);
                        //缓存  //将数据库存下来
                        databaseCache.put(userTicket, db);
                    }
                }
                // Reached when the encrypted file is absent or no key was found. If openDatabase
                // throws, control goes straight to the catch and this branch is never tried.
                if (db == null) {
                    //通过不加密的方式打开数据库
                    String dbName = DisplayUtil.getDatabaseDir(context, userTicket) + plainDbFileName;
                    File dbFile = new File(dbName);
                    if (dbFile.exists()) {
                        // Opened through the same SQLCipher call, without the key from ToolsUtil.
                        // It is cached under the same userTicket, so this plain connection is what
                        // every later instance for the user receives.
                        db = SQLiteDatabase.openDatabase(dbName, "", null,
                                SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                        | SQLiteDatabase.CREATE_IF_NECESSARY);
                        // Cached just like the encrypted connection. After this line the
                        // constructor no longer distinguishes the two kinds of file.
                        databaseCache.put(userTicket, db);
                    } else {
                        // Neither file gave a connection. The IOException reaches the catch below
                        // and leaves the constructor unchecked, so no instance is created.
                        throw new IOException("找不到数据库文件");
                    }
                }
                // Only reached with a non-null db, so a constructed instance holds a connection
                // whenever the cache path was not taken.
                database = db;
            }
        } catch (Throwable e) {
            // sneakyThrow never returns normally. Its RuntimeException return type only lets this
            // line be written as a throw statement, so the compiler accepts that the constructor
            // ends here.
            throw sneakyThrow(e);
        }
    }


    /**
     * 查询试卷详情
     *
     * @param paperId
     * @return
     */
    public PaperRecord loadPaperInfo(String paperId) {
        // Stays null when there is no database, no row or an error. Only papers linked to a menu
        // through tb_l_DownPaperQuePlan can produce a row, so an existing paper without such a
        // link also gives null.
        PaperRecord paperRecord = null;
        if (database != null) {
            Cursor c = null;
            try {
                // The menu row supplies Name and ModuleName. The join on Flag ties the menu to the
                // download plan, and the plan's PaperID ties it to the paper.
                c = database.rawQuery("select t.Name,t.ModuleName,a.ExamPaperID,a.PaperName from "
                                + "(tb_l_QueMenu as t inner join tb_l_DownPaperQuePlan as p on t.Flag=p.Flag)"
                                + "inner join tb_E_ExamPaper as a on p.PaperID= a.ExamPaperID where a.ExamPaperID=? ",
                        new String[]{paperId});
                if (c != null) {
                    // Each row builds a new PaperRecord, so when a paper is linked under several
                    // menus the last row returned wins.
                    while (c.moveToNext()) {
                        paperRecord = new PaperRecord();
                        paperRecord.paperName = c.getString(c.getColumnIndex("PaperName"));
                        paperRecord.paperId = c.getString(c.getColumnIndex("ExamPaperID"));
                        paperRecord.menuName = c.getString(c.getColumnIndex("Name"));
                        paperRecord.moduleName = c.getString(c.getColumnIndex("ModuleName"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return paperRecord;
    }

    /**
     * 查询菜单分类
     *
     * @return
     */
    public List<CategoryBean> loadMenuList() {
        // Returned empty, never null, when there is no database or the query fails. Rows added
        // before a failure stay in the list.
        List<CategoryBean> menus = new ArrayList<>();
        if (database != null) {
            Cursor cursor = null;
            try {
                // The left outer join keeps menus that have no tb_E_Authority row. Order is quoted
                // with backticks because ORDER is an SQL keyword, and the rows follow that column.
                cursor = database.rawQuery("select l.Flag as Flag , l.ModuleName as ModuleName, l.ImageUrl as ImageUrl, l.Name, l.QuePlanID as QuePlanID , e.NoPayCheckStandardAnswer, e.NoPayCheckVideoNum, e.NoPayCheckStandardAnswer from tb_L_QueMenu l left outer join tb_E_Authority e on l.Flag = e.Flag ORDER BY l.`Order`", null);
                if (null != cursor) {
                    while (cursor.moveToNext()) {
                        CategoryBean categoryBean = new CategoryBean();
                        //获取菜单图片下载地址
                        String imgUrl = cursor.getString(cursor.getColumnIndex("ImageUrl"));
                        //获取下载地址中的文件名->
                        try {
                            // Has its own try, so a failure while taking the file name from one
                            // ImageUrl does not end the loop over the menus.
                            String imgName = ToolsUtil.getFileName(imgUrl);
                            if (!TextUtils.isEmpty(imgName)) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //菜单名称
                        String name = cursor.getString(cursor.getColumnIndex("Name"));
                        categoryBean.name = name;
                        categoryBean.flag = cursor.getString(cursor.getColumnIndex("Flag"));
                        //module名称
                        String moduleName = cursor.getString(cursor.getColumnIndex("ModuleName"));
                        // Depth 0 marks these entries as top-level menus, while
                        // loadChildClassTypes and loadClassTree give deeper nodes their Deep level
                        // and papers get -1.
                        categoryBean.depth = 0;
                        categoryBean.tableName = "tb_dic_MenuManageID";
                        //添加菜单
                        menus.add(categoryBean);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return menus;
    }

    //获得问题的索引位置，找不到时返回0
    public int indexOfQuestion(String questionId, String paperId) {
        // Returns the 0-based row position in the joined node/question/child listing of the paper,
        // which is the same row shape that countQuestionsInNode counts. The method returns 0 when
        // nothing matches, when there is no database and when questionId is null (the
        // NullPointerException is caught), so 0 does not tell a miss from a match in the first
        // row.
        int position = 0;
        if (database != null) {
            int index = 0;
            Cursor cursor = null;
            try {
                // The left joins give one row per plain question, one row per child of a question
                // that has children, and one row with null ids for a node without questions. For
                // example, Q1 plain then Q2 with children C1 and C2 gives rows (Q1, null), (Q2,
                // C1) and (Q2, C2).
                cursor = database.rawQuery("select B.QuestionID,C.QuestionID as childID from (tb_E_ExamPaperNode as A left join tb_E_ExamPaperNodeQuestion as B on A.PaperNodeID=B.PaperNodeID) left join tb_E_Question as C on B.QuestionID=C.PID where A.PaperID=? ORDER BY A.ListOrder,B.ListOrder,C.ListOrder", new String[]{paperId});
                if (cursor != null) {
                    while (true) {
                        if (!cursor.moveToNext()) {
                            // Reaching the end without a match resets the count. Without this
                            // reset, a miss would return the total number of rows.
                            index = 0;
                            break;
                        }
                        String qid = cursor.getString(cursor.getColumnIndex("QuestionID"));
                        String childId = cursor.getString(cursor.getColumnIndex("childID"));
                        // A child id is checked before the parent id. In the example above, C2 is
                        // found at 2, and Q2 is found at 1 through its first child row, because
                        // qid also equals Q2 on that row.
                        if (!TextUtils.isEmpty(childId) && questionId.equals(childId)) {
                            break;
                        } else if (questionId.equals(qid)) {
                            break;
                        }
                        // Counts every row that did not match, including the null rows of empty
                        // nodes, so positions line up with the row count of countQuestionsInNode.
                        index++;
                    }
                    position = index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return position;
    }

    /**
     * 获取试卷章节列表
     *
     * @param paperId 试卷 id ，获取该套试卷的章节列表
     * @return
     */
    public ArrayList<Map<String, String>> loadPaperNodes(String paperId) {
        // Each map uses the keys PaperNodeID, PaperNodeName and PaperNodeDesc. loadPaperDetail
        // reads exactly these keys, so renaming one here means changing it there as well. Nodes
        // come in ListOrder order, and that order becomes each section's sortOrder.
        ArrayList<Map<String, String>> paperNodesList = new ArrayList<>();
        if (database != null) {
            Cursor cursor = null;
            try {
                //去tb_E_ExamPaperNode表拿试卷节章
                cursor = database.rawQuery("select PaperNodeID ,PaperNodeName ,PaperNodeDesc from tb_E_ExamPaperNode where PaperID=? ORDER BY ListOrder", new String[]{paperId});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Map<String, String> map = new HashMap<>();
                        //章节id
                        String paperNodeId = cursor.getString(cursor.getColumnIndex("PaperNodeID"));
                        //章节名称
                        String paperNodeName = cursor.getString(cursor.getColumnIndex("PaperNodeName"));
                        String paperNodeType = cursor.getString(cursor.getColumnIndex("PaperNodeDesc"));
                        map.put("PaperNodeID", paperNodeId);
                        map.put("PaperNodeName", paperNodeName);
                        map.put("PaperNodeDesc", paperNodeType);
                        paperNodesList.add(map);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return paperNodesList;
    }

    /**
     * 获取试卷累积题详情
     *
     * @param questionId
     * @return
     */
    public PaperNode loadQuestion(String questionId) {
        // A fresh PaperNode is returned even when no row matches, so callers get empty fields
        // instead of null. If several rows match, the later rows overwrite the earlier ones.
        PaperNode questionItem = new PaperNode();
        if (database != null) {
            Cursor cursor = null;
            try {
                // select * over the join supplies both the question columns and the type columns,
                // such as QuestionBaseTypeCode, that are read below by name.
                cursor = database.rawQuery("select * from tb_E_Question as e inner join tb_Dic_QuestionType as d on e.QuestionTypeID = d.QuestionTypeID where QuestionID=? ORDER BY ListOrder", new String[]{questionId});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        //问题id
                        questionItem.questionId = questionId;
                        //问题code
                        questionItem.questionCode = cursor.getString(cursor.getColumnIndex("QuestionCode"));
                        questionItem.pid = cursor.getString(cursor.getColumnIndex("PID"));

                        //问题类型id
                        questionItem.questionTypeId = cursor.getString(cursor.getColumnIndex("QuestionTypeID"));

                        //问题基础类型代码
                        questionItem.type = cursor.getString(cursor.getColumnIndex("QuestionBaseTypeCode"));

                        //问题得分
                        questionItem.score = cursor.getString(cursor.getColumnIndex("QuestionScore"));

                        //问题类型=>答案个数
                        questionItem.answerNum = cursor.getString(cursor.getColumnIndex("AnswerNum"));
                        //问题选择的答案
                        questionItem.selectAnswer = cursor.getString(cursor.getColumnIndex("SelectAnswer"));
                        //问题的标准答案
                        questionItem.rightAnswer = cursor.getString(cursor.getColumnIndex("StandardAnswer"));
                        //问题的内容
                        questionItem.content = cursor.getString(cursor.getColumnIndex("QuestionContent"));
                        //问题的分析
                        questionItem.analysis = cursor.getString(cursor.getColumnIndex("QuestionAnalysis"));
                        //视频地址
                        questionItem.videoUrl = cursor.getString(cursor.getColumnIndex("VideoPath"));

                        // A PID of "0" marks a top-level question. Any other PID loads the parent
                        // through another call to this method, which recurses again if the parent
                        // has a parent, one query per level. A null PID throws here, the exception
                        // is caught, and the fields below stay unset.
                        if (!questionItem.pid.equals("0")) {
                            PaperNode parentItem = loadQuestion(questionItem.pid);
                            questionItem.parentContent = parentItem.content;
                        }

                        //视频标题
                        if (cursor.getColumnIndex("VideoTitle") >= 0) {
                            questionItem.videoTitle = cursor.getString(cursor.getColumnIndex("VideoTitle"));
                        }
                        //视频图片地址
                        if (cursor.getColumnIndex("VideoImagePath") >= 0) {
                            questionItem.videoPoster = cursor.getString(cursor.getColumnIndex("VideoImagePath"));
                        }
                        //试题相关的知识点名称
                        if (cursor.getColumnIndex("A_KnowledgeClassName") >= 0) {
                            questionItem.knowledge = cursor.getString(cursor.getColumnIndex("A_KnowledgeClassName"));
                            // The {0} and {1} placeholders are left in the string for the caller
                            // to fill. The base host comes from ApiConstants.centerHost.
                            questionItem.knowledgeUrl = ApiConstants.centerHost + "/Topper/ProductAbout/KnowledgePointDetail.aspx?action=knowledge_list&display=text&ver=3&back=no&name={0}&excludeID={1}";
                        }

                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return questionItem;
    }

    /**
     * Returns a flat list in menu, plan, node and question order. Compose questions are expanded
     * into their children, and a question also matches when one of its children contains the
     * keyword.
     */
    public ArrayList<PaperNode> searchQuestions(String menuId, String keyWord) {
        // The list stays empty when there is no database. After a failure it keeps the items
        // gathered so far, because the catch only prints.
        ArrayList<PaperNode> paperNodeList = new ArrayList<>();
        if (database != null) {
            //查询所有的问题，并左连接子问题进行关键字匹配
            String sql = "select b.ExamPaperID as PaperID,b.PaperName as PaperName,n.PaperNodeName as PaperNodeName,n.ListOrder as PaperNodeListOrder,n.PaperNodeDesc as PaperNodeDesc," +
                    "e.*  from (((((tb_l_QueMenu as t inner join tb_l_DownPaperQuePlan as p on t.Flag=p.Flag)" +
                    "inner join tb_E_ExamPaper as b on b.ExamPaperID = p.PaperID) " +
                    "inner join tb_E_ExamPaperNode as n on n.PaperID=p.PaperID)" +
                    "inner join tb_E_ExamPaperNodeQuestion as q on q.paperNodeID = n.paperNodeID)" +
                    "inner join tb_E_Question as e on e.QuestionID = q.QuestionID) " +
                    "left join (select * from tb_E_Question where PID !='0' order by PID,ListOrder)as ee on e.QuestionID =ee.PID " +
                    " where e.QuestionContent like ? or e.QuestionAnalysis like ? or e.SelectAnswer like ? or e.StandardAnswer like ? " +
                    "or ee.QuestionContent like ? or ee.QuestionAnalysis like ? or ee.SelectAnswer like ? or ee.StandardAnswer like ? " +
                    "order by t.'Order' ,p.'Order',n.'ListOrder',q.'ListOrder',ee.'ListOrder'";
            // Wrapping the keyword in % makes each LIKE a substring match. The same value is bound
            // to all eight placeholders, four on the question and four on its children.
            keyWord = "%" + keyWord + "%";
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, new String[]{keyWord, keyWord, keyWord, keyWord, keyWord, keyWord, keyWord, keyWord});
                if (cursor != null) {
                    // Holds the id of the compose question expanded last. The left join to
                    // children repeats a parent row once per child, and this check collapses those
                    // consecutive repeats.
                    String tempPid = null;
                    // One counter shared by the whole result: each standalone question takes one
                    // value and each expanded compose group takes one value for all of its
                    // children.
                    int listOrder = 0;
                    PaperNode paperNode = null;
                    while (cursor.moveToNext()) {
                        paperNode = new PaperNode();
                        //*自己表的数据->
                        String qid = cursor.getString(cursor.getColumnIndex("QuestionID"));
                        String pid = cursor.getString(cursor.getColumnIndex("PID"));
                        String baseTypeCode = cursor.getString(cursor.getColumnIndex("QuestionBaseTypeCode"));
                        //子父表->
                        String paperId = cursor.getString(cursor.getColumnIndex("PaperID"));
                        String paperName = cursor.getString(cursor.getColumnIndex("PaperName"));
                        //节章
                        String paperNodeName = cursor.getString(cursor.getColumnIndex("PaperNodeName"));
                        int paperNodeListOrder = cursor.getInt(cursor.getColumnIndex("PaperNodeListOrder"));
                        String paperNodeDesc = cursor.getString(cursor.getColumnIndex("PaperNodeDesc"));
                        // A null PID or type code throws here. The exception is caught, and the
                        // items collected up to that point are returned.
                        if (pid.equals("0") && baseTypeCode.equals("compose")) {
                            //同一组合题只加载一次子题
                            if ((tempPid == null || !tempPid.equals(qid))) {
                                tempPid = qid;
                                ArrayList<PaperNode> childList = loadComposeSubQuestions(menuId, paperId, paperName, paperNodeName, paperNodeDesc, paperNodeListOrder, tempPid, cursor.getString(cursor.getColumnIndex("QuestionContent")), listOrder++);
                                if (childList.size() > 0) {
                                    // Flags the last child of each group so that a display can
                                    // mark where the group ends. Groups without children add
                                    // nothing.
                                    childList.get(childList.size() - 1).showBottomLine = true;
                                }
                                paperNodeList.addAll(childList);
                            }
                        } else {
                            paperNode.tikuId = menuId;
                            //试卷id
                            paperNode.paperId = paperId;
                            //试卷名称
                            paperNode.paperName = paperName;
                            //试卷节章名称
                            paperNode.paperNodeName = paperNodeName;
                            //试卷节章列表排序
                            paperNode.paperNodeOrder = paperNodeListOrder;
                            //试卷节章描述
                            if (!TextUtils.isEmpty(paperNodeDesc)) {
                                paperNode.paperNodeDesc = paperNodeDesc;
                            }
                            //问题选择的答案
                            paperNode.selectAnswer = cursor.getString(cursor.getColumnIndex("SelectAnswer"));
                            //标准答案
                            paperNode.rightAnswer = cursor.getString(cursor.getColumnIndex("StandardAnswer"));
                            paperNode.content = cursor.getString(cursor.getColumnIndex("QuestionContent"));
                            //解析
                            paperNode.analysis = cursor.getString(cursor.getColumnIndex("QuestionAnalysis"));
                            paperNode.questionId = qid;
                            paperNode.pid = pid;
                            paperNode.type = baseTypeCode;
                            // -1 marks a question that belongs to no compose group, the same
                            // marker loadNodeQuestions and loadRandomQuestions use.
                            paperNode.composeListOrder = -1;
                            paperNode.listOrder = listOrder++;
                            paperNode.isCompose = false;
                            paperNodeList.add(paperNode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return paperNodeList;
    }


    /**
     * Recursively fills parentClass.children with class types whose ParentId is the parent's
     * classTypeId and whose Deep equals index. It returns true only if at least one such row
     * exists. A null parent returns false and changes nothing.
     */
    public final boolean loadChildClassTypes(CategoryBean parentClass, int index) {
        List<CategoryBean> classList = new ArrayList<>();
        boolean hasChild = false;
        if (parentClass != null) {
            //拿tb_E_ChapterClassTypeID 表 ParentId字段值
            String flag = parentClass.classTypeId;
            Cursor cursor = null;
            if (database != null) {
                try {
                    // Filtering on Deep as well as ParentId limits each call to one level. The
                    // recursion stops at the first depth where the query returns no rows.
                    cursor = database.rawQuery("select * from Tb_E_ChapterClassTypeID as e where e.ParentId =? and e.Deep=? ORDER BY e.OrdetList ASC", new String[]{flag, String.valueOf(index)});
                    if (null != cursor) {
                        while (cursor.moveToNext()) {
                            hasChild = true;
                            CategoryBean childClass = new CategoryBean();
                            //name
                            String name = cursor.getString(cursor.getColumnIndex("Name"));
                            //ClassType
                            String classType = cursor.getString(cursor.getColumnIndex("ClassTypeid"));
                            String result = flag + "--查询" + index + "级菜单结果：" + "ClassTypeid-" + classType + ";Name-" + name;
                            //读取ResultCodes的静态字段
                            try {
                                int currentLevel = ResultCodes.currentLevel;
                                int debugLevel = ResultCodes.debugLevel;
                            } catch (Exception ignored) {
                            }
                            //添加名字，classType，文字级数
                            childClass.name = name;
                            childClass.classTypeId = classType;
                            // Type "1" marks a class node, and type "2" marks a paper entry made
                            // by loadPapersForClass. depth records the level at which the node was
                            // found.
                            childClass.type = "1";
                            childClass.depth = index;
                            // The recursion runs before the paper lookup. A leaf first gets an
                            // empty children list from the recursive call, and loadPapersForClass
                            // then replaces it with the papers, so only nodes without sub-classes
                            // list papers.
                            boolean foundNestedChild = loadChildClassTypes(childClass, index + 1);
                            //当前科目下没有科目
                            if (!foundNestedChild) {
                                //加载这个科目下的所有试卷
                                loadPapersForClass(childClass);
                            }

                            classList.add(childClass);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            //将这个集合加给parentClass
            parentClass.children = classList;
        }
        return hasChild;
    }


    /**
     * 获取下一个试卷id
     *
     * @return
     */
    public String getNextPaperId(String oldPaperId) {
        // Builds the full paper order (menu Order, then plan Order) and returns the id after
        // oldPaperId, or null. Example: [A, B, C] with B gives C, with C gives null, with an
        // unknown id gives B (oldIndex stays 0), and with no rows gives null.
        String nextPaperId = null;
        if (database != null) {
            List<String> paperIds = new ArrayList<>();
            int oldIndex = 0;
            int i = 0;
            Cursor cursor = null;
            try {
                // The quotes around Order are needed because ORDER is a keyword. Both the next and
                // the previous lookup use this exact ordering, so they step through the same
                // sequence.
                String sql = "select * from tb_l_QueMenu as t inner join tb_l_DownPaperQuePlan as p on t.Flag=p.Flag order by t.'Order' ,p.'Order' ";
                cursor = database.rawQuery(sql, new String[]{});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("PaperID"));
                        paperIds.add(id);
                        if (oldPaperId.equals(id)) {
                            // When an id appears under several menus, the last occurrence sets the
                            // index.
                            oldIndex = i;
                        }
                        i++;
                    }
                    if (oldIndex < paperIds.size() - 1) {
                        nextPaperId = paperIds.get(oldIndex + 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return nextPaperId;
    }

    /**
     * 获取上一个试卷id
     *
     * @return
     */
    public String getPreviousPaperId(String oldPaperId) {
        // Mirrors getNextPaperId over the same ordering. Example: [A, B, C] with B gives A, and A
        // or an unknown id gives null, because oldIndex stays 0 and the check below fails.
        String nextPaperId = null;
        if (database != null) {
            List<String> paperIds = new ArrayList<>();
            int oldIndex = 0;
            int i = 0;
            Cursor cursor = null;
            try {
                String sql = "select * from tb_l_QueMenu as t inner join tb_l_DownPaperQuePlan as p on t.Flag=p.Flag order by t.'Order' ,p.'Order' ";
                cursor = database.rawQuery(sql, new String[]{});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(cursor.getColumnIndex("PaperID"));
                        paperIds.add(id);
                        if (oldPaperId.equals(id)) {
                            oldIndex = i;
                        }
                        i++;
                    }
                    if (oldIndex > 0) {
                        nextPaperId = paperIds.get(oldIndex - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return nextPaperId;
    }

    //查询当前考试题库下的所有问题数量->
    public int countTopLevelQuestions() {
        // Counts rows of tb_E_Question with PID 0, the marker other methods use for top-level
        // questions. The method returns 0 when there is no database or the query fails.
        int count = 0;
        if (database != null) {
            Cursor cursor = null;
            try {
                String sql = "select count(*) from tb_E_Question where PID = 0";
                cursor = database.rawQuery(sql, new String[]{});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // An unaliased count(*) gets the column name count(*), which is why the
                        // lookup uses that literal name.
                        count = cursor.getInt(cursor.getColumnIndex("count(*)"));
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * 获取试卷详情及各章节的问题列表
     *
     * @param userTicket 用户标识
     * @param paperId    试卷id
     * @return
     */
    public PaperRecord loadPaperDetail(String userTicket, String paperId) {
        // tikuId is filled from userTicket, and the same value is passed to loadNodeQuestions as
        // menuId, so every returned item carries it.
        PaperRecord record = new PaperRecord();
        record.tikuId = userTicket;
        record.paperId = paperId;
        //*第一步，查询tb_E_ExamPaper试卷名称和试卷描述→
        Map<String, String> infoMap = new HashMap<>();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select PaperName, Description from tb_E_ExamPaper where ExamPaperID=? ", new String[]{paperId});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String paperName = cursor.getString(cursor.getColumnIndex("PaperName"));
                        String description = cursor.getString(cursor.getColumnIndex("Description"));
                        infoMap.put("PaperName", paperName);
                        infoMap.put("Description", description);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        //试卷名称
        String paperName = infoMap.get("PaperName");
        //试卷描述
        String paperDes = infoMap.get("Description");
        //第二步，在tb_E_ExamPaper表查询TestsSort
        String randomNum = "0";
        // TestsSort is read in a second query. randomNum stays "0" when there is no row, and stays
        // at the last value if there are several.
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select TestsSort from tb_E_ExamPaper where ExamPaperID=? ", new String[]{paperId});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        randomNum = cursor.getString(cursor.getColumnIndex("TestsSort"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        int random = 0;

        // An empty, null or non-numeric TestsSort leaves random at 0, because the parse error is
        // caught. The value is then handed to ToolsUtil.updateItemIndexes unchanged.
        if (!TextUtils.isEmpty(randomNum)) {
            try {
                random = Integer.parseInt(randomNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        //*试卷名称
        record.paperName = paperName;
        // Any exception in this block leaves record.sections unset while the name and ids stay
        // filled, because the list is assigned only after the loop finishes.
        try {
            List<PaperSection> sectionList = new ArrayList<>();
            //*拿到试卷id查询tb_E_ExamPaperNode试卷节章
            ArrayList<Map<String, String>> paperSections = loadPaperNodes(paperId);
            for (int i = 0; i < paperSections.size(); i++) {
                PaperSection section = new PaperSection();
                Map<String, String> nodeInfoMap = paperSections.get(i);
                //PaperNodeID 试卷节章ID
                String nodeId = nodeInfoMap.get("PaperNodeID");
                //PaperNodeName 试卷节章名称
                String nodeName = nodeInfoMap.get("PaperNodeName");
                //PaperNodeDesc 试卷节章描述
                String nodeDes = nodeInfoMap.get("PaperNodeDesc");

                // PaperSection fields carry node data here: paperId is the node id, paperName the
                // node name and paperType the node description. loadNodeQuestions and
                // loadSubQuestions read them with those meanings.
                section.paperId = nodeId;
                section.paperName = nodeName;
                section.paperType = nodeDes;
                // The position in the ListOrder order of loadPaperNodes, copied into each
                // question's paperNodeOrder.
                section.sortOrder = i;
                ArrayList<PaperNode> nodeQuestions = loadNodeQuestions(userTicket, paperId, paperName, section);
                section.nodes = nodeQuestions;
                sectionList.add(section);
            }
            //将章节数据加到record
            record.sections = sectionList;
            // Runs only after all sections are built, with the TestsSort value parsed above.
            ToolsUtil.updateItemIndexes(record, random);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Returns the number of joined rows for one node, counted the same way indexOfQuestion steps
     * through them: one row per plain question, one per child of a question with children, and one
     * row for a node without questions. There is no database guard; a null database throws, the
     * exception is caught and the count is 0.
     */
    public int countQuestionsInNode(String paperId, String nodeId) {
        String[] selection = new String[]{paperId, nodeId};
        String sql = "select * from (tb_E_ExamPaperNode as A left join tb_E_ExamPaperNodeQuestion as B on A.PaperNodeID=B.PaperNodeID)"
                + " left join tb_E_Question as C on B.QuestionID=C.PID where A.PaperID =? and A.PaperNodeID=? order by A.ListOrder,B.ListOrder,C.ListOrder";
        int count = 0;
        try {
            Cursor cursor = database.rawQuery(sql, selection);
            if (null != cursor) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 获取一个试卷节章的问题列表
     *
     * @param menuId
     * @param paperId
     * @param paperName
     * @param paperNode
     * @return
     */
    public ArrayList<PaperNode> loadNodeQuestions(String menuId, String paperId, String paperName, PaperSection paperNode) {
        //*一个试卷节章：比如第一章第一节的开头问题
        ArrayList<PaperNode> paperNodesList = new ArrayList<>();
        // The second argument is the node id, which loadPaperDetail stores in the section's
        // paperId field.
        String selectionArgs[] = new String[]{paperId, paperNode.paperId};
        if (database != null) {
            Cursor cursor = null;
            try {
                //试卷id 试卷节章id
                String sql = "select e.QuestionID,q.QuestionScore,q.PID,q.QuestionBaseTypeCode from tb_E_ExamPaperNodeQuestion e inner join tb_E_Question q on  e.QuestionID = q.QuestionID where e.PaperID=? and e.PaperNodeID=? order by e.ListOrder";
                cursor = database.rawQuery(sql, selectionArgs);
                if (cursor != null) {
                    int listOrder = 0;
                    while (cursor.moveToNext()) {
                        //在这里需要做个判断！！！->
                        //问题的pid值
                        String pid = cursor.getString(cursor.getColumnIndex("PID"));
                        //问题基础类型code
                        String baseTypeCode = cursor.getString(cursor.getColumnIndex("QuestionBaseTypeCode"));
                        //问题id
                        String questionId = cursor.getString(cursor.getColumnIndex("QuestionID"));
                        // Only a top-level compose question is expanded. A null PID or type code
                        // throws, and the items gathered so far are returned.
                        if (pid.equals("0")) {
                            if (baseTypeCode.equals("compose")) {
                                // The current listOrder becomes the composeListOrder of every
                                // child, and the whole group uses a single value. Example: Q1
                                // plain, Q2 compose with children C1 and C2, then Q3 plain gives
                                // Q1 = 0; C1 and C2 with composeListOrder 1 and their own
                                // listOrder 0 and 1; Q3 = 2.
                                ArrayList<PaperNode> subnodes = loadSubQuestions(menuId, paperId, paperName, questionId, paperNode, listOrder);
                                listOrder += 1;
                                paperNodesList.addAll(subnodes);
                                // Skips the single-item code below, because the group's children
                                // have already been added.
                                continue;
                            }
                        }
                        PaperNode item = new PaperNode();
                        item.tikuId = menuId;
                        //试卷id
                        item.paperId = paperId;
                        //试卷名称
                        item.paperName = paperName;
                        //节章名称
                        item.paperNodeName = paperNode.paperName;
                        //节章排序
                        item.paperNodeOrder = paperNode.sortOrder;
                        //节章类型

                        String nodeType = paperNode.paperType;
                        if (nodeType != null) {
                            item.paperNodeDesc = nodeType;
                        }

                        //问题id
                        item.questionId = questionId;
                        //问题得分
                        item.score = cursor.getString(cursor.getColumnIndex("QuestionScore"));
                        //组合题排序（非组合题）
                        item.composeListOrder = -1;
                        //基础类型
                        item.type = baseTypeCode;
                        //排序
                        item.listOrder = listOrder;
                        //问题pid
                        item.pid = pid;
                        //是否是组合（不是）
                        item.isCompose = false;
                        // Incremented after the assignment, so plain questions take consecutive
                        // values starting at the counter's current value.
                        listOrder++;
                        //将当前问题加进集合
                        paperNodesList.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return paperNodesList;
    }

    /**
     * 获取子问题集合 (多问题 ， 组合题)
     */
    public ArrayList<PaperNode> loadSubQuestions(String menuId, String paperId, String paperName, String pid, PaperSection paperNode, int composeListOrder) {
        // Returns children of pid in ListOrder with only the id, score and type. The child's
        // listOrder restarts at 0 in each group, and the caller's position is carried in
        // composeListOrder. An empty list means there is no database, no children or an error.
        ArrayList<PaperNode> paperNodesList = new ArrayList<>();
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select QuestionID,QuestionScore,PID,QuestionBaseTypeCode from tb_E_Question where PID=? order by ListOrder", new String[]{pid});
                if (cursor != null) {
                    int listOrder = 0;
                    while (cursor.moveToNext()) {
                        String childPid = cursor.getString(cursor.getColumnIndex("PID"));
                        String baseTypeCode = cursor.getString(cursor.getColumnIndex("QuestionBaseTypeCode"));
                        String questionId = cursor.getString(cursor.getColumnIndex("QuestionID"));
                        // A row is skipped only when its PID is "0" and its type is compose. Since
                        // the query filters on PID, this can happen only when pid itself is "0".
                        if (childPid.equals("0")) {
                            if (baseTypeCode.equals("compose")) {
                                continue;
                            }
                        }
                        PaperNode item = new PaperNode();
                        item.tikuId = menuId;
                        item.paperId = paperId;
                        item.paperName = paperName;
                        item.questionId = questionId;
                        item.paperNodeName = paperNode.paperName;
                        item.score = cursor.getString(cursor.getColumnIndex("QuestionScore"));
                        item.paperNodeOrder = paperNode.sortOrder;
                        item.type = baseTypeCode;
                        // Set from the argument, which equals the row's PID because of the WHERE
                        // clause.
                        item.pid = pid;
                        item.isCompose = true;
                        String nodeType = paperNode.paperType;
                        if (nodeType != null) {
                            item.paperNodeDesc = nodeType;
                        }

                        item.listOrder = listOrder;
                        item.composeListOrder = composeListOrder;
                        listOrder += 1;
                        //将子问题添加到父问题集合里
                        paperNodesList.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return paperNodesList;
    }

    /**
     * 随机查询指定数量的问题
     *
     * @return
     */
    public ArrayList<PaperNode> loadRandomQuestions(String tikuId, int count) {


        // Draws up to count linked question rows from all menus in random order. A compose row is
        // replaced by all of its children, so the list can be longer than count: with count 3, two
        // plain rows and one compose row with four children give six items.
        ArrayList<PaperNode> paperNodeList = new ArrayList<>();
        // count is concatenated into LIMIT. Being an int it adds only digits or a minus sign, and
        // SQLite treats a negative LIMIT as no limit.
        String sql = "select b.ExamPaperID as PaperID," +
                        "b.PaperName as PaperName," +
                        "n.PaperNodeName as PaperNodeName," +
                        "\nn.ListOrder as PaperNodeListOrder," +
                        "n.PaperNodeDesc as PaperNodeDesc," +
                        "e.*  \n" +

                        "from " +

                        "(((((tb_l_QueMenu as t " +
                        "inner join " +
                        "tb_l_DownPaperQuePlan as p " +
                        "on " +
                        "t.Flag=p.Flag)" +

                        "\n" +
                        "          inner join tb_E_ExamPaper as b on " +
                        "b.ExamPaperID = p.PaperID)" +

                        "\n" +
                        "         inner join tb_E_ExamPaperNode as n on n.PaperID=p.PaperID)" +

                        "\n" +
                        "        inner join tb_E_ExamPaperNodeQuestion as q on " +
                        "q.paperNodeID = n.paperNodeID)" +

                        "\n" +
                        "       inner join tb_E_Question as e on " +
                        "e.QuestionID = q.QuestionID) \n" +
                        "      " +
                        "order by " +
                        "random() limit " + count;
        if (database != null) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, new String[]{});
                if (cursor != null) {
                    PaperNode paperNode;
                    int listOrder = 0;
                    while (cursor.moveToNext()) {
                        paperNode = new PaperNode();
                        //*自己表的数据->
                        String qid = cursor.getString(cursor.getColumnIndex("QuestionID"));
                        String pid = cursor.getString(cursor.getColumnIndex("PID"));
                        String baseTypeCode = cursor.getString(cursor.getColumnIndex("QuestionBaseTypeCode"));
                        //子父表->
                        String paperId = cursor.getString(cursor.getColumnIndex("PaperID"));
                        String paperName = cursor.getString(cursor.getColumnIndex("PaperName"));
                        //节章
                        String paperNodeName = cursor.getString(cursor.getColumnIndex("PaperNodeName"));
                        int paperNodeListOrder = cursor.getInt(cursor.getColumnIndex("PaperNodeListOrder"));
                        String paperNodeDesc = cursor.getString(cursor.getColumnIndex("PaperNodeDesc"));

                        // Unlike searchQuestions there is no repeat check here, so each compose
                        // row drawn is expanded on its own and uses one listOrder value.
                        if (pid.equals("0") && baseTypeCode.equals("compose")) {
                            //组合题：加载其子题
                            ArrayList<PaperNode> childList = loadComposeSubQuestions(tikuId, paperId, paperName, paperNodeName, paperNodeDesc, paperNodeListOrder, qid, cursor.getString(cursor.getColumnIndex("QuestionContent")), listOrder++);
                            paperNodeList.addAll(childList);
                        } else {
                            paperNode.tikuId = tikuId;
                            //试卷id
                            paperNode.paperId = paperId;
                            //试卷名称
                            paperNode.paperName = paperName;
                            //试卷节章名称
                            paperNode.paperNodeName = paperNodeName;
                            //试卷节章列表排序
                            paperNode.paperNodeOrder = paperNodeListOrder;
                            //试卷节章描述
                            if (!TextUtils.isEmpty(paperNodeDesc)) {
                                paperNode.paperNodeDesc = paperNodeDesc;
                            }
                            //自己表的数据->
                            paperNode.selectAnswer = cursor.getString(cursor.getColumnIndex("SelectAnswer"));
                            //标准答案
                            paperNode.rightAnswer = cursor.getString(cursor.getColumnIndex("StandardAnswer"));
                            paperNode.content = cursor.getString(cursor.getColumnIndex("QuestionContent"));
                            //解析
                            paperNode.analysis = cursor.getString(cursor.getColumnIndex("QuestionAnalysis"));
                            paperNode.questionId = qid;
                            paperNode.pid = pid;
                            paperNode.type = baseTypeCode;
                            paperNode.composeListOrder = -1;
                            paperNode.listOrder = listOrder++;
                            paperNode.isCompose = false;
                            paperNodeList.add(paperNode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return paperNodeList;
    }


    /**
     * Returns the same object it is given, filled in place. The class types directly under it are
     * matched on Flag, while deeper levels are matched on ParentId through loadChildClassTypes. A
     * null parent returns null with no queries run.
     */
    public CategoryBean loadClassTree(CategoryBean parentClass, int index) {
        boolean hasChild = false;
        if (parentClass != null) {
            //拿tb_E_ChapterClassTypeID 表 Flag字段值
            List<CategoryBean> classList = new ArrayList<>();
            String flag = parentClass.flag;
            if (database != null) {
                Cursor cursor = null;
                try {
                    // This level looks up Flag equal to the parent's flag, whereas
                    // loadChildClassTypes looks up ParentId equal to classTypeId. The flag field
                    // therefore has to be set on the root passed in.
                    cursor = database.rawQuery("select * from Tb_E_ChapterClassTypeID as e " +
                            "where e.Flag =? and e.Deep=? ORDER BY e.OrdetList ASC", new String[]{flag, String.valueOf(index)});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            //证明有子章节
                            hasChild = true;
                            CategoryBean classType = new CategoryBean();
                            String name = cursor.getString(cursor.getColumnIndex("Name"));
                            String classTypeId = cursor.getString(cursor.getColumnIndex("ClassTypeid"));
                            int childState = cursor.getInt(cursor.getColumnIndex("ChildState"));

                            String result = flag + "--查询" + index + "级菜单结果：" + "ClassTypeid-" + classTypeId + ";Name-" + name;
                            //读取ResultCodes的静态字段
                            try {
                                int currentLevel = ResultCodes.currentLevel;
                                int debugLevel = ResultCodes.debugLevel;
                            } catch (Exception ignored) {
                            }
                            classType.name = name;
                            classType.classTypeId = classTypeId;
                            classType.type = "1";
                            //系统当前级数（用来判断）
                            classType.depth = index;
                            // Descends with ParentId matching from the next depth on. A class type
                            // with no sub-classes then gets its papers through loadPapersForClass.
                            boolean hasChildClassTypeFlag = loadChildClassTypes(classType, index + 1);

                            if (!hasChildClassTypeFlag) {
                                //加载这个科目下的所有试卷
                                loadPapersForClass(classType);
                            }
                            classList.add(classType);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            //将这个CategoryBean（知识点树）作为父类，维护其子类（同样CatgoryBean）的引用
            parentClass.children = classList;
        }
        //当前节章没有子节章
        if (parentClass != null && !hasChild) {
            long startTimeMls = System.currentTimeMillis();
            List<CategoryBean> papers = new ArrayList<>();
            String classTypeId = parentClass.flag;
            if (database != null) {
                Cursor cursor = null;
                try {
                    // QCount per paper sums two branches: the children of every linked question,
                    // plus the linked questions that are not compose. UNION ALL keeps every row.
                    // Example: plain Q1 and Q2 and compose Q3 with three children give 3 + 2 = 5.
                    // The inner join drops papers with no countable question.
                    String sql = "select QCount,A.* from\n" +
                            "(\n select e.ExamPaperID, e.PaperName from " +
                            "tb_l_DownPaperQuePlan as p " +
                            "inner join tb_E_ExamPaper as e " +
                            "on p.PaperID = e.ExamPaperID where p.Flag =? " +
                            "ORDER BY p.`Order` ASC\n" +
                            ")as A " +
                            "inner join (\n" +
                            "select E.PaperID,count(*)as QCount\n" +
                            "from (\n" +
                            "select PaperID,D.QuestionID from tb_E_ExamPaperNodeQuestion as C\n" +
                            "inner join tb_E_Question as D on C.QuestionID = D.PID\n" +
                            "UNION ALL\n" +
                            "select PaperID,D.QuestionID from tb_E_ExamPaperNodeQuestion as C\n" +
                            "inner join tb_E_Question as D on " +
                            "C.QuestionID = D.QuestionID and D.QuestionBaseTypeCode!='compose'\n" +
                            ")as E\n" +
                            "group by E.PaperID\n" +
                            ")as B ON " +
                            "A.ExamPaperID = B.PaperID";

                    cursor = database.rawQuery(sql, new String[]{classTypeId});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            CategoryBean paper = new CategoryBean();
                            String paperName = cursor.getString(cursor.getColumnIndex("PaperName"));
                            String paperId = cursor.getString(cursor.getColumnIndex("ExamPaperID"));
                            String qCount = cursor.getString(cursor.getColumnIndex("QCount"));
                            paper.paperName = paperName;
                            paper.paperId = paperId;
                            paper.questionCount = qCount;
                            // Type "2" with depth -1 marks a paper entry, as opposed to the class
                            // nodes with type "1".
                            paper.type = "2";
                            paper.depth = -1;
                            //一个一个试卷被添加到知识点树中
                            papers.add(paper);
                        }
                        cursor.close();
                    }
                    // Assigned inside the try, so if the query fails the root keeps the empty
                    // class list set above.
                    parentClass.children = papers;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            long endTimeMls = System.currentTimeMillis();
            String result = "查询" + classTypeId + "耗时" + (endTimeMls - startTimeMls);
            //读取ResultCodes的静态字段
            try {
                int currentLevel = ResultCodes.currentLevel;
                int debugLevel = ResultCodes.debugLevel;
            } catch (Exception ignored) {
            }
        }

        return parentClass;
    }

    /**
     * Replaces parentClass.children with the papers whose plan row has ClassTypeid equal to the
     * class's classTypeId, in the plan's Order. The list is empty when there is no database, no
     * match or an error. QCount is counted as in loadClassTree, and papers with no countable
     * question are left out.
     */
    public final void loadPapersForClass(CategoryBean parentClass) {
        if (null != parentClass) {
            //所有试卷
            List<CategoryBean> papers = new ArrayList<>();
            //知识点id
            String classType = parentClass.classTypeId;
            Cursor cursor = null;
            if (database != null) {
                try {
                    String sql = "select QCount,A.* from\n" +
                            "(\n select e.ExamPaperID, e.PaperName from " +
                            "tb_l_DownPaperQuePlan as p " +
                            "inner join tb_E_ExamPaper as e on " +
                            "p.PaperID = e.ExamPaperID where p.ClassTypeid =? " +
                            "ORDER BY p.`Order` ASC\n" +
                            ")as A " +
                            "inner join (\n" +
                            "select E.PaperID,count(*)as QCount\n" +
                            "from (\n" +
                            "select PaperID,D.QuestionID from tb_E_ExamPaperNodeQuestion as C\n" +
                            "inner join tb_E_Question as D on " +
                            "C.QuestionID = D.PID\n" +
                            "UNION ALL\n" +
                            "select PaperID,D.QuestionID from tb_E_ExamPaperNodeQuestion as C\n" +
                            "inner join " +
                            "tb_E_Question as D on C.QuestionID = D.QuestionID " +
                            "and D.QuestionBaseTypeCode!='compose'\n" +
                            ")as E\n" +
                            "group by E.PaperID\n" +
                            ")as B " +
                            "ON A.ExamPaperID = B.PaperID";

                    // classType comes from the node's classTypeId, which loadChildClassTypes and
                    // loadClassTree fill from the ClassTypeid column.
                    cursor = database.rawQuery(sql, new String[]{classType});
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            //试卷对象化
                            CategoryBean paper = new CategoryBean();
                            //试卷名称
                            String paperName = cursor.getString(cursor.getColumnIndex("PaperName"));
                            //试卷id
                            String paperId = cursor.getString(cursor.getColumnIndex("ExamPaperID"));
                            //试卷内问题数量
                            String qCount = cursor.getString(cursor.getColumnIndex("QCount"));
                            paper.paperName = paperName;
                            paper.paperId = paperId;
                            paper.questionCount = qCount;
                            //子表的type值
                            paper.type = "2";
                            paper.depth = -1;
                            //添加试卷对象到集合
                            papers.add(paper);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            //(子目试卷列表)给(父目)知识点树的children属性赋值
            parentClass.children = papers;
        }
    }

    /**
     * 获取组合题的子问题（含题目内容）
     */
    public final ArrayList<PaperNode> loadComposeSubQuestions(String menuId, String paperId, String paperName, String paperNodeName,
                                                             String paperNodeDesc, int paperNodeOrder, String pid, String parentContent,
                                                             int composeListOrder) {
        // Loads every child of pid with its full row, including content, answers and analysis.
        // Each child also receives the parent content passed in, so callers can show the shared
        // stem with every sub-question. Children are not filtered by type, unlike in
        // loadSubQuestions.
        ArrayList<PaperNode> paperNodesList = new ArrayList<>();
        if (database != null) {
            Cursor cursor = null;
            try {
                // One row per child in ListOrder, each with its own listOrder starting at 0.
                // composeListOrder is the caller's single value for the whole group.
                cursor = database.rawQuery("select * from tb_E_Question where PID=? order by ListOrder", new String[]{pid});
                if (cursor != null) {
                    int listOrder = 0;
                    while (cursor.moveToNext()) {
                        PaperNode item = new PaperNode();
                        item.tikuId = menuId;
                        item.paperId = paperId;
                        item.paperName = paperName;
                        item.paperNodeName = paperNodeName;
                        item.paperNodeOrder = paperNodeOrder;
                        if (!TextUtils.isEmpty(paperNodeDesc)) {
                            item.paperNodeDesc = paperNodeDesc;
                        }
                        String childPid = cursor.getString(cursor.getColumnIndex("PID"));
                        String baseTypeCode = cursor.getString(cursor.getColumnIndex("QuestionBaseTypeCode"));
                        item.questionId = cursor.getString(cursor.getColumnIndex("QuestionID"));
                        // Read from the row instead of taken from the argument; the two are equal
                        // because of the WHERE clause.
                        item.pid = childPid;
                        item.type = baseTypeCode;
                        item.parentContent = parentContent;
                        item.selectAnswer = cursor.getString(cursor.getColumnIndex("SelectAnswer"));
                        item.rightAnswer = cursor.getString(cursor.getColumnIndex("StandardAnswer"));
                        item.content = cursor.getString(cursor.getColumnIndex("QuestionContent"));
                        item.analysis = cursor.getString(cursor.getColumnIndex("QuestionAnalysis"));
                        item.isCompose = true;
                        item.listOrder = listOrder;
                        item.composeListOrder = composeListOrder;
                        paperNodesList.add(item);
                        listOrder++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return paperNodesList;
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable, checked or not, propagates as it is. The declared return type is never
        // produced; it exists only so a caller can write a throw statement.
        throw (T) thrown;
    }

}
