package cn.ixtanix.repertoite.bean;

import java.io.Serializable;

/** The body of a repertoire detail response. */
public class RepertoireDetailDataBean implements Serializable {
}
