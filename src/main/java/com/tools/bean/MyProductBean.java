/*
 * Wraps either an e-book or an offline question-bank entry, with type telling which one is set,
 * plus top and deleteshow display flags.
 */
package com.tools.bean;

import app.exam.model.OffLineTikuBean;

import java.io.Serializable;

public class MyProductBean implements Serializable {
    public static final long serialVersionUID = 1853541710132544295L;
    public BookBean ebookbean;
    public OffLineTikuBean tikubean;
    public int type;
    public boolean top;
    public boolean deleteshow;

    public BookBean getEbookbean() {
        return ebookbean;
    }

    /**
     * type 1 reads the id from ebookbean; any other type reads tikubean.questionID, so the
     * matching bean must be non-null or a NullPointerException follows.
     */
    public String getId() {
        if (type == 1) return ebookbean.getId();
        else return tikubean.questionID;
    }

    public OffLineTikuBean getTikubean() {
        return tikubean;
    }

    public int getType() {
        return type;
    }

    public boolean isDeleteshow() {
        return deleteshow;
    }

    public boolean isTop() {
        return top;
    }

    public void setDeleteshow(boolean deleteshow) {
        this.deleteshow = deleteshow;
    }

    public void setEbookbean(BookBean ebookbean) {
        this.ebookbean = ebookbean;
    }

    public void setTikubean(OffLineTikuBean tikubean) {
        this.tikubean = tikubean;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gives 0 for type 1 with package type 3, -2 for type 2, and -1 otherwise, so type 1 with
     * package type 2 gives -1.
     */
    public int getBookType() {
        // ebookbean is read only when type is 1, since && stops at the first false test.
        if (type == 1 && ebookbean.getPackageType() == 3) {
            return 0;
        } else if (type == 2) {
            return -2;
        } else {
            return -1;
        }
    }
}
