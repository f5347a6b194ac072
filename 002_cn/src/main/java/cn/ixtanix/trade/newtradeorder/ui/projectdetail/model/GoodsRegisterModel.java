/*
 * Sends reserve and subscribe requests for a project over mtop and turns each response into a
 * ProjectDetailsReserveResult. Both methods build a string parameter map and send it through
 * CommonMtopRequest with the application context. Each parses the body as
 * ProjectDetailsReserveBaseData via MtopResultFuncImpl, unwraps getData(), and then applies the
 * shared RxSchedulers.io_main() transformer.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.model;

import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.MtopResultFuncImpl;
import cn.ixtanix.common.app.baserx.RxSchedulers;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData.ProjectDetailsReserveResult;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.GoodsRegisterContract;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * 购票登记ModelImpl
 */
public class GoodsRegisterModel implements GoodsRegisterContract.Model {

    @Override
    public Observable<ProjectDetailsReserveResult> submitRemindByProjectId( String mobile, String type, String projectId ) {
        HashMap<String, String> params = new HashMap<>();
        params.put( "mobile", mobile );
        params.put( "type", type );
        params.put( "targetId", projectId );
        return new CommonMtopRequest( "mtop.damai.wireless.follow.relation.reserve","1.0",false)
                .request( params, Globals.getApplication() )
                .map( new MtopResultFuncImpl<>( ProjectDetailsReserveBaseData.class ) )
                .map( new Func1<ProjectDetailsReserveBaseData, ProjectDetailsReserveResult>() {
                    @Override
                    public ProjectDetailsReserveResult call( ProjectDetailsReserveBaseData baseData ) {
                        // Emits only the data payload; the wrapper's other fields are dropped at
                        // this step.
                        return baseData.getData();
                    }
                } ).compose( RxSchedulers.io_main() );
    }

    @Override
    public Observable < ProjectDetailsReserveResult > loadSubscribeData ( String projectId, String projectName, int type ) {
        HashMap < String, String > params = new HashMap <> (  );
        params.put( "targetId", projectId );
        params.put( "targetName", projectName );
        params.put( "type", String.valueOf(type) );
        return new CommonMtopRequest( "mtop.damai.wireless.follow.relation.subscribe","1.0",false)
                .request( params, Globals.getApplication() )
                .map( new MtopResultFuncImpl<>( ProjectDetailsReserveBaseData.class ) )
                .map( new Func1<ProjectDetailsReserveBaseData, ProjectDetailsReserveResult>() {
                    @Override
                    public ProjectDetailsReserveResult call( ProjectDetailsReserveBaseData baseData ) {
                        return baseData.getData();
                    }
                } ).compose( RxSchedulers.io_main() );
    }
}
