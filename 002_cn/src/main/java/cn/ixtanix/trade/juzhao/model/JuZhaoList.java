/*
 * Serializable wrapper that holds a public list of JuZhao items; the list starts as null.
 */
package cn.ixtanix.trade.juzhao.model;

import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.JuZhao;

import java.io.Serializable;
import java.util.List;

public class JuZhaoList implements Serializable {
    public List<JuZhao> list;
}
