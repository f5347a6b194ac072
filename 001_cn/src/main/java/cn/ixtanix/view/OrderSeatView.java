/*
 * Draws one region's seat map as a grid of square cells and turns touches into panning, pinch zoom
 * and seat selection. The caller passes price levels and a shared seat-state map to the
 * constructor and the region through Add. The first onDraw then sizes and centers the grid from
 * the view size and the region bounds into a DrawSeat object, which onTouchEvent later moves and
 * rescales, so touches rely on a draw having happened. Each draw puts a stage image above the grid
 * and one icon per visible seat, chosen by its state and tinted with its price color. Taps go to
 * click, which checks quantity limits held in OrderRegionActivity's static lists, toggles a seat
 * or its whole combined group, and reports the change to OrderSeatActivity.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.activity.OrderRegionActivity;
import cn.ixtanix.activity.OrderSeatActivity;
import cn.ixtanix.activity.choose_seat.RegionSeatInfo;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.activity.choose_seat.SeatPrice;
import cn.ixtanix.imagedeal.ChooseSeatImageTools;
import cn.ixtanix.model.jinPaiEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 选座图
 */
public class OrderSeatView extends ImageView{
	private BitmapDrawable bdupseat;
	private BitmapDrawable bdselectedseat;
	private BitmapDrawable bdnoseat;
	private BitmapDrawable bdlockseat;
	private BitmapDrawable bdwutai;
	private BitmapDrawable bdtaopiao;
	private BitmapDrawable bdchoose;
	private BitmapDrawable bdtaopiaochoose;
	private BitmapDrawable bdshowimage ;
	private BitmapDrawable bdtaopiaoshowimage;
	private Bitmap currentSeat;
	private Bitmap upseat;
	private Bitmap selectedseat;
	private Bitmap noseat;
	private Bitmap lockseat;
	private Bitmap wutai;
	private Bitmap taopiao;
	private Bitmap choose;
	private Bitmap taopiaochoose;
	Bitmap tmpBitmap;
	Bitmap tmptaopiao;
	ChooseSeatImageTools mChooseSeatImageTools;
	
	public int firstWidth=0;
	public int firstHeight=0;
	public float firstkuan=0;
	/**
	 * Grid size from the first draw, kept as the reference that DrawSeat.setWidth divides by to
	 * get the zoom ratio.
	 */
	private float firstDrawSeatWidth=0,firstDrawSeatHeight=0;
	/**
	 * Top-left of the seat currently being drawn or hit-tested, reused across loop passes; x comes
	 * from a seat's y and y from its x.
	 */
	private float x,y;
	/**
	 * While true, the next onDraw rebuilds drawSeat from the current view size and rseat bounds,
	 * dropping any pan or zoom.
	 */
	public boolean firstb=true;
	private RegionSeatInfo rseat = new RegionSeatInfo();
	/**
	 * Price levels keyed by priceLevelId, built once in the constructor; onDraw reads each
	 * available seat's color from here.
	 */
	private Hashtable<Long, SeatPrice> ht ;
	/**
	 * Seat id to state code; this is the caller's own map, so states that onDraw writes are
	 * visible to the caller. State 2 draws a price-tinted icon and is the only state click will
	 * select; 4 draws the lock image; 8 and any other value draw the no-seat image.
	 */
	private Hashtable<Long, Short> seatestate ;
	private DisplayMetrics metric;
	private Seat seat;
	private Hashtable<Integer, List<Seat>> taopiaoht;
	private Paint linepaint ;
	private Paint fontPaint ;
	private Paint seatPaint ;
	
	private long ubpriceLevel;
	
	private short seatstate;  //为了方便取seatstate值定义一个变量
	DrawSeat drawSeat=null;
	Activity _context=null;
	OrderSeatActivity _seatContext=null;
	/**
	 * Reads display metrics, indexes pricelist by price level id and loads the seat drawables; the
	 * region itself arrives later through Add.
	 */
	public  OrderSeatView(Activity context,OrderSeatActivity seatContext,ArrayList<SeatPrice> pricelist,Hashtable<Long, Short> seateState,String kanTaiName)
	{
		super(context);
		try{
			metric=new DisplayMetrics();  
			context.getWindowManager().getDefaultDisplay().getMetrics(metric);
			ht = new Hashtable<Long, SeatPrice>() ;
			seatestate = seateState;
			// When priceLevelId values repeat, the later entry replaces the earlier one.
			for (int i=0;i<pricelist.size();i++) { 
				ht.put(pricelist.get(i).priceLevelId, pricelist.get(i));
			}
			linepaint = new Paint();
			fontPaint = new Paint();
			linepaint.setColor(Color.RED);
			fontPaint.setColor(Color.BLACK);
			seatPaint = new Paint();
			bdupseat=(BitmapDrawable)context.getResources().getDrawable(R.drawable.choose_seat_icon);
			bdselectedseat=(BitmapDrawable)context.getResources().getDrawable(R.drawable.selectedseat);
			bdnoseat=(BitmapDrawable)context.getResources().getDrawable(R.drawable.noseat);
			bdlockseat=(BitmapDrawable)context.getResources().getDrawable(R.drawable.lockseat);
			bdwutai=(BitmapDrawable)context.getResources().getDrawable(R.drawable.wutai);
			bdtaopiao=(BitmapDrawable)context.getResources().getDrawable(R.drawable.taopiao);
			bdchoose=(BitmapDrawable)context.getResources().getDrawable(R.drawable.choose);
			bdtaopiaochoose =(BitmapDrawable)context.getResources().getDrawable(R.drawable.taopiaochoose);
			_context=context;
			_seatContext=seatContext;
			mChooseSeatImageTools = ChooseSeatImageTools.getInstance(context);
		}catch (Exception ex) {
		}
	}
	
	public void init()
	{
	}
	/**
	 * The layout is read from the region only while firstb is true, so a region added after the
	 * first draw uses the old grid size and offset.
	 */
	public void Add(RegionSeatInfo r)
	{
		rseat = r;		
	}
	/**
	 * 绘制函数
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try{
		 if(firstb)
	     {
	        firstWidth=this.getWidth();
	        firstHeight=this.getHeight();
	        drawSeat=new DrawSeat();
	        // Columns come from the y range and rows from the x range: with miny 0, maxy 20 and
	        // SeatV 50 the grid is 1000 px wide.
	        drawSeat.width=(rseat.maxy-rseat.miny)*drawSeat.SeatV;
	        drawSeat.height=(rseat.maxx-rseat.minx)*drawSeat.SeatV;
	        firstDrawSeatWidth=drawSeat.width;
	        firstDrawSeatHeight=drawSeat.height;
		    // A grid wider than the view starts with a negative left: a 720 px view and a 1000 px
		    // grid give left -140.
		    drawSeat.left=(firstWidth-firstDrawSeatWidth)/2;
		    if(firstHeight>firstDrawSeatHeight)
		    	drawSeat.top=(firstHeight-firstDrawSeatHeight)/2+drawSeat.SeatV*4;  //只高度大于实际高度时，座位图垂直居中
		    else
		        drawSeat.top=drawSeat.SeatV*4;
		    firstb=false;
		    
	     }
	    	 // Icons are rescaled on every draw because zooming changes SeatV; each side is SeatV
	    	 // minus maing, 45 px at the defaults 50 and 5.
	    	 upseat=Bitmap.createScaledBitmap(bdupseat.getBitmap(), (int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
		     selectedseat=Bitmap.createScaledBitmap(bdselectedseat.getBitmap(), (int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
		     noseat=Bitmap.createScaledBitmap(bdnoseat.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
			 lockseat =Bitmap.createScaledBitmap(bdlockseat.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
			 taopiao =Bitmap.createScaledBitmap(bdtaopiao.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
			 // The int cast applies to SeatV before multiplying, so at SeatV 50 the stage is 900
			 // by 180 px; the zoom limit in onTouchEvent keeps SeatV above 10, which keeps both
			 // sides positive.
			 wutai=Bitmap.createScaledBitmap(bdwutai.getBitmap(),(int)drawSeat.SeatV*20-100,(int)drawSeat.SeatV*4-20, true);
			 choose = Bitmap.createScaledBitmap(bdchoose.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
			 taopiaochoose= Bitmap.createScaledBitmap(bdtaopiaochoose.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
			// Centers the stage horizontally over the grid, 4*SeatV above the grid's top.
			canvas.drawBitmap(wutai, (drawSeat.width-(int)drawSeat.SeatV*20+100)/2	+ drawSeat.left, drawSeat.top-drawSeat.SeatV*4, null);
			for (int i=0;i<rseat.seatList.size();i++)
			{
				 seat=rseat.seatList.get(i);
				//保存有套票信息的座位到相应的套票集合中
				if(seat.combineTaoPiaoId!=0)
				{
					if(taopiaoht==null)
					{
						taopiaoht=new Hashtable<Integer, List<Seat>>();
					}
					if(!taopiaoht.containsKey(seat.combineTaoPiaoId))
					{
						taopiaoht.put(seat.combineTaoPiaoId, new ArrayList<Seat>());
					}
					List<Seat> taopiaoSeat=taopiaoht.get(seat.combineTaoPiaoId);
					boolean btaopiao=false;
					// A seat already in its group list, matched by id, is not added again, so
					// repeated draws add no duplicates.
					for(int j=0;j<taopiaoSeat.size();j++)
					{
						Seat seat1=taopiaoSeat.get(j);
						if(seat1.id==seat.id)
						{
							btaopiao=true;
						}
					}
					if(!btaopiao)
					{
						taopiaoSeat.add(seat);
					}
				}
				y= (seat.x-rseat.minx)*drawSeat.SeatV+ drawSeat.top;
				x= (seat.y-rseat.miny)*drawSeat.SeatV+ drawSeat.left;
				// Seats wholly outside the first-draw view bounds are skipped, so the state checks
				// below run only for seats on screen.
				if(y+drawSeat.SeatV<0||x+ drawSeat.SeatV<0|| y>firstHeight || x>firstWidth){
					continue;
				}
				try{
					// A seat with no entry in the map makes unboxing the null Short throw, and the
					// catch below treats it as state 8.
					seatstate = seatestate.get(seat.id); 
					/********** 按票种控制数量 ***************/
					boolean hasPriceId = false;
					// A seat whose price level matches no showPriceId in listEntity is forced to 8
					// and written back to the shared map, so click can no longer select it.
					for(int ii=0;ii<OrderRegionActivity.listEntity.size();ii++){
						jinPaiEntity jEntity = OrderRegionActivity.listEntity.get(ii);
						if(jEntity.showPriceId == seat.priceLevel){
							hasPriceId = true;
							break;
						}
					}
					if(hasPriceId == false){
						seatstate = 8;
						seatestate.put(seat.id, seatstate);
					}
				}catch (Exception e) {
					if(seatestate == null){
						System.out.println("seatestate==null");
					}
					seatstate = 8;
				}
				try{
				switch(seatstate)
				{
				case 2	: 
					if(seat.combineTaoPiaoId!=0)
					{

						{
						
						currentSeat= taopiao;
						// The price level must be in ht. Otherwise this seat is not drawn.
						int color = Color.parseColor("#"+ht.get(seat.priceLevel).priceColor);
						// The tinted group icon replaces the plain taopiao bitmap set just above.
						currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "taopiao");
						bdtaopiaoshowimage = new BitmapDrawable(currentSeat);
						tmptaopiao=Bitmap.createScaledBitmap(bdtaopiaoshowimage.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
						// Icons are drawn maing px up and left of the cell corner, leaving a maing
						// gap between neighbours.
						canvas.drawBitmap(tmptaopiao, x-drawSeat.maing, y-drawSeat.maing,seatPaint); 
						}
						
					}
					else
					{
						// priceColor gets a # prefix, so it must be bare hex digits such as
						// FF0000; a bad value or an unknown level throws, and the catch below
						// skips this seat.
						int color = Color.parseColor("#"+ht.get(seat.priceLevel).priceColor);
						currentSeat = mChooseSeatImageTools.getBitmapByColor(color, "seat");
						bdshowimage = new BitmapDrawable(currentSeat);
						tmpBitmap = currentSeat;
						tmpBitmap=Bitmap.createScaledBitmap(bdshowimage.getBitmap(),(int)(drawSeat.SeatV-drawSeat.maing),(int)(drawSeat.SeatV-drawSeat.maing), true);
						canvas.drawBitmap(tmpBitmap, x-drawSeat.maing, y-drawSeat.maing,seatPaint);
					}
					// Overlays go on top of the base icon: choose for a selected seat,
					// taopiaochoose for an unselected grouped one.
					if(seat.isSelected){
						
						{
													
							currentSeat=choose;
							canvas.drawBitmap(currentSeat, x-drawSeat.maing, y-drawSeat.maing,seatPaint);
						}
					}
					else{
						if(seat.combineTaoPiaoId!=0)
						{
							
							{
								
								canvas.drawBitmap(taopiaochoose, x-drawSeat.maing, y-drawSeat.maing,seatPaint);
							}
						}
					}
					break;
				case 4	: 
					
					{
						
					currentSeat=lockseat;
					canvas.drawBitmap(currentSeat, x-drawSeat.maing, y-drawSeat.maing,seatPaint);
					}
					break;
				case 8	: 
					 
					 {
						
						currentSeat=noseat;
						canvas.drawBitmap(currentSeat, x-drawSeat.maing, y-drawSeat.maing,seatPaint);
					 }
					break;
				default :  
					
					{
						
					currentSeat=noseat;						
					canvas.drawBitmap(currentSeat, x-drawSeat.maing, y-drawSeat.maing,seatPaint);
					}
					break;
				}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception ex){
		}
		}	
	/**
	 * 平移视图的位置
	 */
	public void setLocation(int x,int y) {
		// Shifts the view's own frame by the offset; drawSeat is untouched, so the grid moves
		// together with the view.
		int l  = this.getLeft()+x;
		int r = this.getRight()+x;
		int t = this.getTop()+y;
		int b  = this.getBottom()+y;
		this.setFrame(l, t, r, b);
	}
	/*** 选座区域 ***/
	public class DrawSeat {
		float width=0;
		float height=0; 
		float left=0;
		float top=0;  
		float suofang=1;
		float SeatV=50;
		float maing =5;
		/**
		 * Derives cell size and height from a new width: with a y range of 20 and a first grid of
		 * 1000 by 600, width 1500 gives SeatV 75, suofang about 0.667 and height 900. maing does
		 * not scale.
		 */
		public void setWidth(float width)
		{
			this.width=width;
			drawSeat.SeatV=this.width/(rseat.maxy-rseat.miny);			//设置整个座位图中每个座位方格的大小，通过这里设置
			suofang=firstDrawSeatWidth/width;
			height=firstDrawSeatHeight/suofang;
		}
	}
	/**
	 * 座位的单击事件
	 *
	 * @param cx
	 * @param cy
	 * @param activity
	 */
	public void click(float cx, float cy,OrderSeatActivity activity) {
		try{
			// If the activity had a menu to hide, the tap only closes it.
			if(activity.hideMenu())
			{
				return ;
			}
			// Taken before this tap changes the selection, for the limit checks below.
			int selectSize = OrderRegionActivity.selectedList.size();
			 
			// Turns the parent coordinates that onTouchEvent passes back into view coordinates.
			cx = cx-this.getLeft();
			cy = cy-this.getTop();
			for (int i=0;i<rseat.seatList.size();i++)
			{
				 seat=rseat.seatList.get(i);
				y= (seat.x-rseat.minx)*drawSeat.SeatV+ drawSeat.top;
				x= (seat.y-rseat.miny)*drawSeat.SeatV+ drawSeat.left;
				// The hit box is a SeatV square centered on the drawn icon: with SeatV 50, maing 5
				// and x 100, the icon spans 95 to 140 and the box 92.5 to 142.5.
				if(cx > x- drawSeat.maing*3/2 && cx < x+drawSeat.SeatV-drawSeat.maing*3/2 && 
						cy > y-drawSeat.maing*3/2 && cy < y+drawSeat.SeatV-drawSeat.maing*3/2)
				{
					//同一套票的座位集合
					ArrayList<Seat> taopiaolist=new ArrayList<Seat>();
					// Collects every seat in the region with the same group id, the tapped seat
					// included.
					if(seat.combineTaoPiaoId!=0)
					{
						for(int j=0;j<rseat.seatList.size();j++)
						{
							if(rseat.seatList.get(j).combineTaoPiaoId==seat.combineTaoPiaoId)
							{
								taopiaolist.add(rseat.seatList.get(j));
							}
						}
					}
					// Deselecting clears and removes the whole group without any limit check.
					if(seat.isSelected)
					{
						seat.isSelected=false;
						for(int j=0;j<taopiaolist.size();j++)
						{
							taopiaolist.get(j).isSelected=false;
							activity.removeSelectedSeat(taopiaolist.get(j));
						}
						
						activity.removeSelectedSeat(seat);
					}
					else{
						// Only state 2 seats can be selected; a tap on any other state changes
						// nothing but still refreshes the list and redraws.
						if (seatestate.get(seat.id)!=null && seatestate.get(seat.id)==2 ){
							/*********判断用户选座前是否超过最大限额**********/
							int num = 0;
							for(int j=0;j<OrderRegionActivity.listEntity.size();j++){
								jinPaiEntity jEntity = OrderRegionActivity.listEntity.get(j);
								if(jEntity.showPriceId == seat.priceLevel){
									num = jEntity.sum;
									break;
								}
							}
							// A group is checked against the sum of the first entry for its price
							// level: a group of 2 with 3 already selected against a sum of 4 gives
							// 5 > 4, so the toast shows and nothing is selected.
							if(seat.combineTaoPiaoId!=0){
								if(taopiaolist.size()+selectSize > num){
									Toast.makeText(_context, OrderRegionActivity.toastString, Toast.LENGTH_SHORT).show();
									return ;
								}
							}else{
								// A single seat is checked against the total over all entries:
								// sums of 2 and 3 allow 5 seats, and a sixth is refused.
								num = 0;
								for(int j=0;j<OrderRegionActivity.listEntity.size();j++){
									jinPaiEntity jEntity = OrderRegionActivity.listEntity.get(j);
									num += jEntity.sum;
								}
									if(selectSize>= num){
										Toast.makeText(_context, OrderRegionActivity.toastString, Toast.LENGTH_SHORT).show();
										return ;
									}
							}
							seat.isSelected=true;
							for(int j=0;j<taopiaolist.size();j++)
							{
								taopiaolist.get(j).isSelected=true;
								activity.addSelectedSeat(taopiaolist.get(j));
							}
							activity.addSelectedSeat(seat);
						}
					}
					activity.drawSelectedListView();

					break;
				}
			}
			this.invalidate();
		}
		catch(Exception ex){
		}
	}
	/*** 取消选定的座位，如果出错时使用 **/
	public void removeSelect(long id)
	{
		for (int i=0;i<rseat.seatList.size();i++)
		{
			seat=rseat.seatList.get(i);
			if(seat.id==id)
			{
				seat.isSelected=false;
				this.invalidate();
				break;
			}
		}
	}
	
	float downx=0,downy=0;
	float down1x=0,down1y=0;
	float downChang=0;
	float dleft=0,dtop=0,dwidth=0,dheight=0;
	Boolean fangda=false;
	/**触屏事件**/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction is compared unmasked, so only the first finger's press stores the pan start
		// and the grid's size.
		if(event.getAction()== MotionEvent.ACTION_DOWN)
		{
			System.out.println("event.getPointerCount()="+event.getPointerCount());
			if(event.getPointerCount()==1)
			{
				downx=event.getX();
				downy=event.getY();
				dleft=drawSeat.left;
				dtop=drawSeat.top;
				dwidth=drawSeat.width;
				dheight=drawSeat.height;
			}
		}
		if(event.getAction()== MotionEvent.ACTION_MOVE )
		{
			if(event.getPointerCount()==1&&!fangda)
			{
				// The clamp keeps the grid's left edge at or left of mid-view and its right edge
				// at or right of it: a 720 px view and a 1000 px grid keep left between -640 and
				// 360.
				if(event.getX()-downx+dleft>firstWidth/2)
					drawSeat.left=firstWidth/2;
				else if(event.getX()-downx+dleft+drawSeat.width<firstWidth/2){
					drawSeat.left=firstWidth/2-drawSeat.width;
				}
				else
					drawSeat.left=event.getX()-downx+dleft;
				if(event.getY()-downy+dtop>firstHeight/2)
					drawSeat.top=firstHeight/2;
				else if(event.getY()-downy+dtop+drawSeat.height<firstHeight/2){
					drawSeat.top=firstHeight/2-drawSeat.height;
				}
				else
					drawSeat.top=event.getY()-downy+dtop;
				this.invalidate();
			}
			else if(event.getPointerCount()==2)
			{
				// The finger distance at the first two-finger move becomes the pinch baseline.
				if(!fangda)
				{
					downx=event.getX(0);
					downy=event.getY(0);
					down1x=event.getX(1);
					down1y=event.getY(1);
					downChang=(float)Math.sqrt((down1x-downx)*(down1x-downx)+(down1y-downy)*(down1y-downy));
				}
				// Once set, this blocks one-finger panning until ACTION_UP.
				fangda=true;
				float tx=event.getX();
				float ty=event.getY();
				float t1x=event.getX(1);
				float t1y=event.getY(1);
				float changdu=(float)Math.sqrt((t1x-tx)*(t1x-tx)+(t1y-ty)*(t1y-ty));
				float centerX=(tx+t1x)/2;
				float centerY=(ty+t1y)/2;
				float templeft=drawSeat.left;
				float temptop=drawSeat.top;
				float tempwidth=drawSeat.width;
				float tempheight=drawSeat.height;
				// The new width is the width at press time times the pinch ratio; it is applied
				// only when the cell size it gives lies strictly between 10 and 100 px.
				float tempchangdu=dwidth*(changdu/downChang);
				if(tempchangdu/(rseat.maxy-rseat.miny)<100
						&&tempchangdu/(rseat.maxy-rseat.miny)>10)
				{
				drawSeat.setWidth(tempchangdu);
				// Keeps the point under the pinch center at the same fraction of the grid: center
				// 400, left 100, width 1000 and new width 1500 give left 400 - 1500*0.3 = -50. A
				// zero height leaves top unchanged instead of dividing by it.
				drawSeat.left=centerX-drawSeat.width*((centerX-templeft)/tempwidth);
				drawSeat.top=tempheight==0?temptop:centerY-drawSeat.height*((centerY-temptop)/tempheight);
				
				System.out.println("centerX="+centerX+"dwidth="+dwidth+"templeft="+templeft+"tempwidth="+tempwidth+
						"drawSeat.left="+drawSeat.left);
				this.invalidate();
				}
			}
			
		}
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			boolean zoomed = fangda;
			fangda=false;
			// A release within 5 px of the down point on both axes counts as a tap, unless it zoomed.
			if(!zoomed&&Math.abs(downx-event.getX())<5&&Math.abs(downy-event.getY())<5){
			// Adds the view offset because click subtracts it again.
			this.click(event.getX()+this.getLeft(), event.getY()+this.getTop(),_seatContext);
			}
			this.invalidate();
		}
		return true;
	}



}
