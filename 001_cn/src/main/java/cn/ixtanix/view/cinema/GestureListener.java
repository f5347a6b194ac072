/*
 * Turns touch gestures on a CinemaSeatView into panning and seat selection, with all state kept in
 * the view. onScroll shifts the view's integer and float offsets and clamps them to the content
 * bounds. onSingleTapUp maps a tap to a row and a seat, flips that seat's Status between 1 (free)
 * and 2 (selected), and reports each change to the view's OnSeatClickListener. Love seats go
 * through loveSeatCheck and loveSeatCancel so that both halves change together. Every handler
 * returns false.
 */
package cn.ixtanix.view.cinema;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.ixtanix.model.CinemaSeatData;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.Toastutil;

/**
 * 处理各种手势事件
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	private CinemaSeatView mCinemaSeatView;

	GestureListener(CinemaSeatView cinemaSeatView) {
		mCinemaSeatView = cinemaSeatView;

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return super.onDoubleTap(e);
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return super.onDoubleTapEvent(e);
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		// When scrolling is disabled the gesture is ignored and no thumbnail is shown; otherwise
		// the preview is turned on before any offset changes.
		if (!mCinemaSeatView.isScrollEnabled()) {
			return false;
		} else {
			CinemaSeatView.setIfShowThumb(mCinemaSeatView, true);//显示预览图
		}
		//内容小于屏幕时就不用滑动
		boolean ifCanScrollX = true; // 是否可以横向滑动
		boolean ifCanScrollY = true; // 是否可以纵向滑动

		// An axis is locked only when the content is smaller than the view and its float offset is
		// 0.
		if (mCinemaSeatView.getContentWidth() < mCinemaSeatView.getMeasuredWidth() && 0 == mCinemaSeatView.getFloatOffsetX()) {
			ifCanScrollX = false;
		}

		if (mCinemaSeatView.getContentHeight() < mCinemaSeatView.getMeasuredHeight() && 0 == mCinemaSeatView.getFloatOffsetY()) {
			ifCanScrollY = false;
		}


		if(ifCanScrollX) {
			//横向滑动
			int floatOffsetX = Math.round(distanceX);
			mCinemaSeatView.addFloatOffsetX(floatOffsetX);
			mCinemaSeatView.addOffsetX(floatOffsetX);

			// Clamp so the window stays inside the content, with offsetX in [0, contentWidth -
			// measuredWidth]. Example: content 1500, view 1000, offset 450 plus a 100 scroll gives
			// 550; 550 + 1000 > 1500, so offsetX becomes 500 and the float offset becomes -500.
			if (mCinemaSeatView.getOffsetX() < 0) {
				mCinemaSeatView.setOffsetX(0);
				mCinemaSeatView.setFloatOffsetX(0);
			}

			if (mCinemaSeatView.getOffsetX() + mCinemaSeatView.getMeasuredWidth() > mCinemaSeatView.getContentWidth()) {
				mCinemaSeatView.setOffsetX(mCinemaSeatView.getContentWidth() - mCinemaSeatView.getMeasuredWidth());
				mCinemaSeatView.setFloatOffsetX(mCinemaSeatView.getMeasuredWidth() - mCinemaSeatView.getContentWidth());
			}
		}

		if(ifCanScrollY) {
			//纵向滑动
			int floatOffsetY = Math.round(distanceY);
			mCinemaSeatView.addFloatOffsetY(floatOffsetY);
			mCinemaSeatView.addOffsetY(floatOffsetY);

			if (mCinemaSeatView.getOffsetY() < 0) {
				mCinemaSeatView.setOffsetY(0);
				mCinemaSeatView.setFloatOffsetY(0);
			}

			if (mCinemaSeatView.getOffsetY() + mCinemaSeatView.getMeasuredHeight() > mCinemaSeatView.getContentHeight()) {
				mCinemaSeatView.setOffsetY(mCinemaSeatView.getContentHeight() - mCinemaSeatView.getMeasuredHeight());
				mCinemaSeatView.setFloatOffsetY(mCinemaSeatView.getMeasuredHeight() - mCinemaSeatView.getContentHeight());
			}
		}

		mCinemaSeatView.invalidate();
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// The index from getRowIndex for x picks the seat within the row, and getColumnIndex for y
		// picks the row; a tap out of range on either axis changes no seat.
		int cloum = CinemaSeatView.getRowIndex(mCinemaSeatView, (int) e.getX());
		int row = CinemaSeatView.getColumnIndex(mCinemaSeatView, (int) e.getY());

		LogUtil.d("--------cloum---" + cloum);

		// 先判定 y 轴位置
		if (row >= 0 && row < CinemaSeatView.getConditionList(mCinemaSeatView).size()) {
			CinemaSeatData.SeatRowData meSeatRowData = (CinemaSeatData.SeatRowData) CinemaSeatView.getConditionList(mCinemaSeatView).get(row);
			//再判定 x 轴位置
			if (cloum >= 0 && cloum < meSeatRowData.Columns.size()) {
				CinemaSeatData.CinemaSeatItem cinemaSeatItem = meSeatRowData.Columns.get(cloum);
				switch (cinemaSeatItem.Status) {
					case 0://不可选的座位
						LogUtil.d("------座位不可选");
						break;
					case 1://有座  可选
						if (CinemaSeatView.getSeatClickListener(mCinemaSeatView) != null) {
							//要选择此座位
							boolean selectResult = CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatSelect(cinemaSeatItem.SeatNum, cinemaSeatItem.Column, cinemaSeatItem.Row, false);
							if (selectResult) {
								// 情侣座判断
								if (Integer.parseInt(cinemaSeatItem.LoveIndex) == 1) {//选择左
									if (loveSeatCheck(meSeatRowData.Columns.get(cloum + 1))) {
										cinemaSeatItem.Status = 2;
									} else {
										//执行取消
										cinemaSeatItem.Status = 1;
										// The partner could not be taken, so the tapped seat stays
										// at 1 and the listener, which already accepted it, gets a
										// matching onSeatCancel.
										CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(cinemaSeatItem.SeatNum, cinemaSeatItem.Column, cinemaSeatItem.Row, false);
									}
								} else if (Integer.parseInt(cinemaSeatItem.LoveIndex) == 2) {//选择右
									if (loveSeatCheck(meSeatRowData.Columns.get(cloum - 1))) {
										cinemaSeatItem.Status = 2;
									} else {
										//执行取消
										cinemaSeatItem.Status = 1;
										CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(cinemaSeatItem.SeatNum, cinemaSeatItem.Column, cinemaSeatItem.Row, false);
									}
								} else {
									cinemaSeatItem.Status = 2;
								}
							}
						}
						break;
					// Deselecting needs no approval from the listener. The status is reset first,
					// and a love seat's partner is released only when a listener is set.
					case 2://已选的座位
						//先改变Status，后回调
						cinemaSeatItem.Status = 1;
						if (CinemaSeatView.getSeatClickListener(mCinemaSeatView) != null) {
							CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(cinemaSeatItem.SeatNum, cinemaSeatItem.Column, cinemaSeatItem.Row, false);
							if (Integer.parseInt(cinemaSeatItem.LoveIndex) == 1) {//选择左
								loveSeatCancel(meSeatRowData.Columns.get(cloum + 1));
							} else if (Integer.parseInt(cinemaSeatItem.LoveIndex) == 2) {//选择右
								loveSeatCancel(meSeatRowData.Columns.get(cloum - 1));
							}
						}
						break;
					case 3://无座位
						LogUtil.d("------无座位区域");
						break;
				}
			}

		}
		//重绘界面
		CinemaSeatView.setIfShowThumb(mCinemaSeatView, true);//显示预览图
		// Runs after every tap, even one outside the seat grid.
		mCinemaSeatView.invalidate();

		return false;
	}



	/**
	 * 是情侣座时，要同时选择和取消
	 *
	 * @param meSeatRowData 情侣座的另一半
	 * @return 另一半是否选中
	 */
	private boolean loveSeatCheck(CinemaSeatData.CinemaSeatItem meSeatRowData) {
		// Takes the partner only if it exists, is free and is accepted by the listener, then marks
		// it 2. A refusal sends onSeatCancel for the partner, and a missing or non-free partner
		// shows a toast instead. Callers have already checked that the listener is non-null.
		if (null != meSeatRowData && meSeatRowData.Status == 1) {//有座  可选
			boolean right = CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatSelect(meSeatRowData.SeatNum, meSeatRowData.Column, meSeatRowData.Row, false);
			if (right) {
				meSeatRowData.Status = 2;
				return true;
			} else {
				CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(meSeatRowData.SeatNum, meSeatRowData.Column, meSeatRowData.Row, false);
			}
			return false;
		} else {
			Toastutil.showToast(mCinemaSeatView.mContext, "此情侣座不可选");
			return false;
		}
	}

	/**
	 * Resets the partner to 1 and reports the cancel; a null partner is ignored.
	 */
	private void loveSeatCancel(CinemaSeatData.CinemaSeatItem meSeatRowData) {
		if (null == meSeatRowData) {
			return;
		} else {
			meSeatRowData.Status = 1;
			CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(meSeatRowData.SeatNum, meSeatRowData.Column, meSeatRowData.Row, false);
			return;
		}
	}
}
