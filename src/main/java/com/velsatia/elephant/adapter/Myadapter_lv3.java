package com.velsatia.elephant.adapter;

import android.content.Context;

import com.velsatia.elephant.bean.ServiceBean;

import java.util.List;

/**
 * Third level of the hall's game/area/server picker: the servers of the picked area, by name.
 */
public class Myadapter_lv3 extends AdapterNameList<ServiceBean.DataBean.AreasBean.ServersBean> {

    public Myadapter_lv3(List<ServiceBean.DataBean.AreasBean.ServersBean> lists, Context context) {
        super(lists, context);
    }

    @Override
    String name(ServiceBean.DataBean.AreasBean.ServersBean item) {
        return item.getName();
    }
}
