package com.velsatia.elephant.adapter;

import android.content.Context;

import com.velsatia.elephant.bean.ServiceBean;

import java.util.List;

/**
 * Second level of the hall's game/area/server picker: the areas of the picked game, by name.
 */
public class Myadapter_lv2 extends AdapterNameList<ServiceBean.DataBean.AreasBean> {

    public Myadapter_lv2(List<ServiceBean.DataBean.AreasBean> lists, Context context) {
        super(lists, context);
    }

    @Override
    String name(ServiceBean.DataBean.AreasBean item) {
        return item.getName();
    }
}
