package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;
import java.util.List;

/** One page of idol circles. */
public class IdolSelectResponse implements Serializable {
    public List<IdolData> circles;
}
