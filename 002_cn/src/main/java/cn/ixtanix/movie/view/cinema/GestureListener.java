/*
 * Turns touch gestures on a CinemaSeatView into scrolling of the seat map and seat selection,
 * using the view's static accessors. Drags change the view's scroll and draw offsets, clamped so
 * the map edge stays inside the view. Taps map the touch point to a row and column of the
 * condition list and switch that seat's Status between 1 and 2. Each selection is first offered to
 * the view's OnSeatClickListener, which can refuse it, and paired seats are taken or released
 * together. Scrolls and taps both set the thumbnail flag and invalidate the view.
 */
package cn.ixtanix.movie.view.cinema;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.ixtanix.movie.model.CinemaSeatData;
import cn.ixtanix.trade.R;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.ToastUtil;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

	private CinemaSeatView mCinemaSeatView;

	GestureListener(CinemaSeatView cinemaSeatView) {
		mCinemaSeatView = cinemaSeatView;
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
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
    public boolean onFling(final MotionEvent motionEvent1, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        return false;
    }

    @Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// Only one-finger drags scroll; otherwise nothing changes and false is still returned.
		if (CinemaSeatView.isSingleTouch(mCinemaSeatView)) {
			CinemaSeatView.setIfShowThumb(mCinemaSeatView, true);
			// Horizontal movement is skipped only when the whole map fits in the view width and no
			// horizontal offset is left; a map that fits but is still shifted keeps moving.
			boolean moveH = (CinemaSeatView.getCinemaWidth(mCinemaSeatView) < mCinemaSeatView.getMeasuredWidth()
					&& 0.0F == CinemaSeatView.getDx(mCinemaSeatView)) ? false
					: true;
			boolean moveV = (CinemaSeatView.getCinemaHeight(mCinemaSeatView) < mCinemaSeatView.getMeasuredHeight()
					&& 0.0F == CinemaSeatView.getDy(mCinemaSeatView)) ? false
					: true;
			int dx = 0;
			int dy = 0;

			/**
			 * 当屏幕宽度小于影院排片图宽度，移动路线图 当屏幕宽度大于影院排片图宽度，路线图不移动
			 */
			if (moveH) {
				// distanceX is the previous X minus the current X, so dragging left gives a
				// positive value that increases scrollX.
				dx = Math.round(distanceX);
				CinemaSeatView.moveDx(mCinemaSeatView, dx);
				CinemaSeatView.addScrollX(mCinemaSeatView, dx);
				if (CinemaSeatView.getScrollX(mCinemaSeatView) < 0) {
					CinemaSeatView.setScrollX(mCinemaSeatView, 0);
					CinemaSeatView.setDx(mCinemaSeatView, 0);
				}

				// Clamp at the right edge so scrollX is at most cinemaWidth minus view width, with
				// dx its negative; e.g. cinema 1500, view 1000, scrollX 600 becomes scrollX 500
				// and dx -500.
				if ((CinemaSeatView.getScrollX(mCinemaSeatView) + mCinemaSeatView.getMeasuredWidth()) > CinemaSeatView
						.getCinemaWidth(mCinemaSeatView)) {
					CinemaSeatView.setScrollX(mCinemaSeatView, CinemaSeatView.getCinemaWidth(mCinemaSeatView) - mCinemaSeatView.getMeasuredWidth());
					CinemaSeatView.setDx(mCinemaSeatView, mCinemaSeatView.getMeasuredWidth() - CinemaSeatView.getCinemaWidth(mCinemaSeatView));
				}
			}

			if (moveV) {
				// Same as the horizontal case with distanceY, clamped to 0 through cinemaHeight
				// minus view height.
				dy = Math.round(distanceY);
				CinemaSeatView.moveDy(mCinemaSeatView, dy);
				CinemaSeatView.addScrollY(mCinemaSeatView, dy);
				if (CinemaSeatView.getScrollY(mCinemaSeatView) < 0) {
					CinemaSeatView.setScrollY(mCinemaSeatView, 0);
					CinemaSeatView.setDy(mCinemaSeatView, 0);
				}
				if ((CinemaSeatView.getScrollY(mCinemaSeatView) + mCinemaSeatView.getMeasuredHeight()) > CinemaSeatView
						.getCinemaHeight(mCinemaSeatView)) {
					CinemaSeatView.setScrollY(mCinemaSeatView, CinemaSeatView.getCinemaHeight(mCinemaSeatView) - mCinemaSeatView.getMeasuredHeight());
					CinemaSeatView.setDy(mCinemaSeatView, mCinemaSeatView.getMeasuredHeight() - CinemaSeatView.getCinemaHeight(mCinemaSeatView));
				}
			}

			mCinemaSeatView.invalidate();
		}
		// Always false, so GestureDetector.onTouchEvent reports the move as unhandled.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		/**
		 * 判断当前点击的点在哪个row column
		 */
		int cloum = CinemaSeatView.getRowIndex(mCinemaSeatView, (int) e.getX());
		// X goes to getRowIndex and its result is used as the column, Y to getColumnIndex as the
		// row; a tap outside either range changes no seat.
		int row = CinemaSeatView.getColumnIndex(mCinemaSeatView, (int) e.getY());

		LogUtil.d("--------cloum---" + cloum);
		// 点击位置在图片范围内
		if (CinemaSeatView.getConditionList(mCinemaSeatView) != null && row>= 0&&row< CinemaSeatView.getConditionList(mCinemaSeatView).size()) {// Y点击 位置在行范围内
			CinemaSeatData.SeatRowData data = CinemaSeatView.getConditionList(mCinemaSeatView).get(row);
			if (data.Columns != null && cloum>= 0&& cloum < data.Columns.size()) {// X点击 位置在列范围内

			CinemaSeatData.CinemaSeatItem showSeatItem = data.Columns.get(cloum);
				switch (showSeatItem.Status) {
				case 0:// 表示不可选
					/**
					 * 区域值Status如果为0，表示不可选
					 */
					LogUtil.d("------座位不可选");
					break;
				// The tapped seat goes to onSeatSelect first and its pair is checked only if that
				// is accepted; with no listener a selectable seat is never selected.
				case 1:// 表示可选
					/**
					 * 区域值Status如果为1，表示可选
					 */
					// 调用click方法可以控制当前座位是否可选
					if (null != CinemaSeatView.getSeatClickListener(mCinemaSeatView)) {
						// 点击为情侣座,需要同时选中/取消两个座位
						if (CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatSelect(showSeatItem.SeatNum,
								showSeatItem.Column, showSeatItem.Row, false)) {
							// LoveIndex=1的时候，
							if (Integer.parseInt(showSeatItem.LoveIndex) == 1) {
								// LoveIndex 1 takes the partner from the next column and 2 from
								// the previous one; parseInt throws NumberFormatException if
								// LoveIndex is null or not numeric.
								CinemaSeatData.CinemaSeatItem loveCinemaSeatItem = data.Columns.get(cloum + 1);

								// 当前座位的情侣位区域值Status如果为0，表示不可选 || 为0 || 为3
								if (loveSeatCheck(loveCinemaSeatItem)) {
									showSeatItem.Status = 2;
								} else {
									// The pair could not be taken, so the tapped seat stays
									// selectable and its earlier onSeatSelect is undone with
									// onSeatCancel.
									showSeatItem.Status = 1;

									CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(showSeatItem.SeatNum,
											showSeatItem.Column, showSeatItem.Row, false);
								}

							} else if (Integer.parseInt(showSeatItem.LoveIndex) == 2) {
								CinemaSeatData.CinemaSeatItem loveCinemaSeatItem = data.Columns.get(cloum - 1);

								if (loveSeatCheck(loveCinemaSeatItem)) {
									showSeatItem.Status = 2;
								} else {
									showSeatItem.Status = 1;
									CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(showSeatItem.SeatNum,
											showSeatItem.Column, showSeatItem.Row, false);
								}
							} else {
								showSeatItem.Status = 2;
							}

						}
					}
					break;
				case 2:// 表示已选
					// Status is reset before the listener check, so a selected seat is released in
					// the view even when no listener is set.
					showSeatItem.Status = 1;
					if (null != CinemaSeatView.getSeatClickListener(mCinemaSeatView)) {
						CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(showSeatItem.SeatNum, showSeatItem.Column,
								showSeatItem.Row, false);

						// LoveIndex=1的时候，

						if (Integer.parseInt(showSeatItem.LoveIndex) == 1) {
							CinemaSeatData.CinemaSeatItem loveCinemaSeatItem = data.Columns.get(cloum + 1);
							loveSeatCancel(loveCinemaSeatItem);

						} else if (Integer.parseInt(showSeatItem.LoveIndex) == 2) {
							CinemaSeatData.CinemaSeatItem loveCinemaSeatItem = data.Columns.get(cloum - 1);
							loveSeatCancel(loveCinemaSeatItem);
						}

					}
					break;
				case 3:// 表示无座位区域
					LogUtil.d("------无座位区域");
					break;
				default:
					break;
				}
			}
		}

		// Runs on every tap, hit or miss, so the thumbnail shows and the view redraws.
		CinemaSeatView.setIfShowThumb(mCinemaSeatView, true);
		mCinemaSeatView.invalidate();
		return false;
	}

	/**
	 * Returns true, marking the partner 2, only when its Status is 1 and the listener accepts it;
	 * a refused partner gets onSeatCancel and any other partner shows a toast. The listener is
	 * read without a null check, so callers must have checked it, as onSingleTapUp does.
	 */
	private boolean loveSeatCheck(CinemaSeatData.CinemaSeatItem loveCinemaSeatItem) {
		//得到正常的座位
		if (loveCinemaSeatItem != null && loveCinemaSeatItem.Status == 1) {
			if (CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatSelect(loveCinemaSeatItem.SeatNum,
					loveCinemaSeatItem.Column, loveCinemaSeatItem.Row, false)) {
				loveCinemaSeatItem.Status = 2;
				return true;
			}else{
				CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(loveCinemaSeatItem.SeatNum,
						loveCinemaSeatItem.Column, loveCinemaSeatItem.Row, false);
			}
		}else{
			ToastUtil.getInstance().showToast(mCinemaSeatView.mContext, TextFormatUtil.getTextFormat(mCinemaSeatView.mContext, R.string.data_string_032));
		}
		return false;
	}
	
	/**
	 * Sets the partner back to Status 1 and notifies onSeatCancel; a null partner is ignored, and
	 * like loveSeatCheck it needs the listener set.
	 */
	private void loveSeatCancel(CinemaSeatData.CinemaSeatItem loveCinemaSeatItem) {
		if (loveCinemaSeatItem != null) {
			loveCinemaSeatItem.Status = 1;
			CinemaSeatView.getSeatClickListener(mCinemaSeatView).onSeatCancel(loveCinemaSeatItem.SeatNum, loveCinemaSeatItem.Column,
					loveCinemaSeatItem.Row, false);
		}
	}
	
}
