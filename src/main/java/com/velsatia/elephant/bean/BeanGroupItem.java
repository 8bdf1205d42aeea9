/*
 * Data holder for one group. id and group_name identify it, and the booleans checked and show hold
 * per-row state. All fields start at Java defaults (0, null, false) until set.
 */
package com.velsatia.elephant.bean;

/**
 * 指定接单人分组（relation_group/lists 的一项），供 PubGoupListDialog 多选。
 */
public class BeanGroupItem {
    private int id;
    private String group_name;
    /**
     * checked marks the group as selected in the multi-select list.
     */
    private boolean checked;
    private boolean show;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
