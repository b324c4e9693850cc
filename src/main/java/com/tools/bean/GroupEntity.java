/*
 * Names a group with an id and description and holds its children, which start as an empty list.
 */
package com.tools.bean;

import java.util.ArrayList;

public class GroupEntity {
    public String groupName;  //分组名字

    public String groupID;
    public String groupDesc;  //分组说明

    public ArrayList<ChildEntity> children = new ArrayList<ChildEntity>();
}
