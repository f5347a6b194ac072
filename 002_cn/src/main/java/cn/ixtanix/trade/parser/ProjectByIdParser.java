package cn.ixtanix.trade.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;

/**
 * A show with its sessions and prices (nProj.aspx), for the old buy page.
 */
public class ProjectByIdParser extends BaseJsonParser {

    public Project project;

    @Override
    public int parser(String result) {
        try {
            project = gson.fromJson(result, Project.class);
            if (project != null && project.f != null && project.p != null && project.p.IsB2B2C) {
                // A B2B2C show's session ids come with their low 31 bits flipped.
                for (Session s : project.f) {
                    s.i ^= 2147483647;
                }
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
