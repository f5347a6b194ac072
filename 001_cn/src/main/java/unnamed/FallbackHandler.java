package unnamed;

import cn.ixtanix.controller.BaseController;

/**
 * A controller's default handler when none was made: the same answer as DefaultHandler2 to a
 * request that gave no result.
 */
public class FallbackHandler extends DefaultHandler2 {

	public FallbackHandler(BaseController controller) {
		super(controller);
	}
}
