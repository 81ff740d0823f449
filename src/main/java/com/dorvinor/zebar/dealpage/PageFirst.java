/*
 * Draws a sales and shipping slip onto a Graphics, filling a fixed 283 by 397 area from top to
 * bottom. The upper half holds boxed rows for the header, a dispatcher barcode with the page
 * count, remark and weight, send date, address block, cash due with the signature fields, and a
 * notice with a purchase barcode. The lower half repeats dispatcher, customer and address data
 * with two more barcodes. drawPage keeps a running y and draws each row's rectangle before placing
 * that row's text relative to y, so the rows must be drawn in order. Values come from the
 * inherited surface, barcodes come from BarCode.getBarCode, and three helpers wrap, truncate or
 * stack text vertically.
 */
package com.dorvinor.zebar.dealpage;

import com.dorvinor.zebar.barcode.BarCode;
import com.dorvinor.zebar.domain.Surface;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class PageFirst extends Page {

	public PageFirst(Graphics gra, Surface surface) {
		super(gra, surface);

	}

	@Override
	public void drawPage(Graphics gra) {
		// x_change moves x coordinates 8 to the left. This makes out_left 4 and rightEdge, which
		// is used as a width, 283 - 4 - 8 = 271, so the frame spans x 4 to 275.
		int x_change = 8;
		int H_WORD = 8;
		int lengthTOEdge = 2;
		// 283,397
		int out_left = 12 - x_change;
		int rightEdge = 283 - out_left - x_change;
		int y = 0;
		Graphics2D g2 = (Graphics2D) gra;
		g2.setColor(Color.BLACK);
		Rectangle2D frame = new Rectangle2D.Double(out_left, 0, rightEdge, 397);
		g2.draw(frame);

		// 表头
		y = H_WORD + lengthTOEdge * 2;
		// 0,0出现在横向可打印区域和纵向可打印区域的起始坐标位置,向下向右移动
		Rectangle2D firstRec = new Rectangle2D.Double(out_left, 0, rightEdge, y);
		// The header row is H_WORD + 2 * lengthTOEdge = 12 high, and its text baselines sit
		// lengthTOEdge above the row's bottom, at y 10.
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD));
		g2.drawString("示例商城", 20, y - lengthTOEdge);
		g2.drawString("正常销售单", rightEdge * 3 / 8, y - lengthTOEdge);
		g2.drawString("发货日期:" + surface.getDeliverDate(), 175, y
				- lengthTOEdge);

		g2.draw(firstRec);

		// 配伐站二维码(配送中心)
		Rectangle2D secondRec = new Rectangle2D.Double(out_left, y, rightEdge,
				35);
		g2.draw(secondRec);
		Rectangle2D secondRec_1 = new Rectangle2D.Double(out_left, y,
				rightEdge - 80, 35);
		g2.draw(secondRec_1);
		// The barcode is placed at the top-left of the 35-high row, and secondRec_1 leaves an
		// 80-wide cell on the right for the page count.
		g2.drawImage(BarCode.getBarCode(this.surface.getDipatcherCode()),
				15 - x_change, y, this);

		// 页码/总件数
		g2.setFont(new Font("宋体", Font.BOLD, 24));
		// y moves to this row's bottom (47) before the page count is drawn, so its baseline is
		// computed upward at 39.
		y = y + 35;
		g2.drawString(surface.getPageNo()+"/"+surface.getPackageTotalNum(), rightEdge - 60, y - 8);

		// 备注等信息
		Rectangle2D thirdRec = new Rectangle2D.Double(out_left, y, rightEdge,
				H_WORD + lengthTOEdge * 2);
		g2.draw(thirdRec);
		y = y + H_WORD + lengthTOEdge * 2;
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD));
		g2.drawString("备注:" + surface.getRemark(), 18 - x_change, y
				- lengthTOEdge);
		g2.drawString("重量:" + surface.getWeight(), rightEdge * 3 / 4, y
				- lengthTOEdge);
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD + 2));
		
		Rectangle2D fourRec = new Rectangle2D.Double(out_left, y, rightEdge,
				H_WORD + 2 * lengthTOEdge + 2 );
		g2.draw(fourRec);
		y = y + H_WORD + 2 * lengthTOEdge + 2 ;
		// This row is 2 pixels taller than the one above to fit the 10-point font, so y becomes 73
		// after it.
		g2.drawString(surface.getSendDate(), 18 - x_change, y - lengthTOEdge
				- 2);
		

		// 地址等信息(第二个)
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD));
		Rectangle2D fiveRec = new Rectangle2D.Double(out_left, y, rightEdge,
				68);
		g2.draw(fiveRec);
		// The left cell is rightEdge/8 = 33 wide and holds the vertical label drawn by paint.
		Rectangle2D fiveRec_1 = new Rectangle2D.Double(out_left, y, rightEdge/8,
				68);
		g2.draw(fiveRec_1);

		
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD));

		int x_temp = 50;
		// Rows in this box sit at fixed offsets from y: short address +10, address +20 (and +30
		// when it wraps past 27 characters), dispatcher +40, name +52 and phone +65.
		cutForChangeRow(g2, "地址:" + surface.getAddress(), x_temp - x_change,
				y + 20, 27, true);
		g2.setFont(new Font("宋体", Font.PLAIN, H_WORD));
		g2.drawString(surface.getShortAddress(), x_temp - x_change,y + 10);
		g2.drawString("配送:" + surface.getDispatcher(), x_temp - x_change,
				y + 40);
		g2.drawString("姓名:" + surface.getCustomerName(), x_temp - x_change,
				y + 52);
		g2.drawString("联系电话:" + surface.getPhoneNum()+surface.getTelephoneNum(), x_temp
				- x_change, y + 65);

		String message = "客户信息";
		// This call uses an absolute y of 85 rather than the running y (73 here), so the label
		// stays inside the address box only while the rows above keep their current heights.
		paint(message, g2, 24 - x_change, 85);

		// 应收现金等信息
		y += 68;
		int height = 30;
		Rectangle2D sixRec = new Rectangle2D.Double(out_left, y, rightEdge,
				height);
		g2.draw(sixRec);
		Rectangle2D sixRec_1 = new Rectangle2D.Double(out_left, y, rightEdge/8,
				height);
		g2.draw(sixRec_1);

		// Vertical lines at x 200 and x 90 split the cash row. The mid-height line at y 156 runs
		// from x 90 to the frame's right edge at 275.
		g2.drawLine(200, y, 200, y + height);

		g2.drawString("应 收", 17 - x_change, y + H_WORD + lengthTOEdge);
		g2.drawString("现 金", 17 - x_change, y + 25);
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD));
		g2.drawString(this.surface.getReceiverCash(), x_temp-x_change, y + 20);

		g2.drawLine(90, y, 90, y + height); // 第一个
		g2.drawLine(90, y + height / 2, out_left + rightEdge, y + height / 2);

		y += height;

		g2.setFont(new Font("宋体", Font.PLAIN, H_WORD));
		// y is already at this row's bottom (171), so the baselines are computed upward: 171 - 16
		// - 4 = 151 and 171 - 4 = 167.
		g2.drawString("客户签收:", rightEdge/3 + 5, y
				- 2 * H_WORD - 2* lengthTOEdge);
		g2.drawString("时间：     年   月   日", rightEdge/3 + 5, y
				- 2 * lengthTOEdge);

		

		Rectangle2D sevenRec = new Rectangle2D.Double(out_left, y, rightEdge, 56);
		g2.draw(sevenRec);
		Rectangle2D sevenRec_1 = new Rectangle2D.Double(out_left, y,70, 56);
		g2.draw(sevenRec_1);
		// 注意事项
		g2.setFont(new Font("宋体", Font.PLAIN, 6));
		g2.drawString("请开箱检验,仔细核对", 15 - x_change, y + 10);
		g2.drawString("商品数量,规格信息,", 15 - x_change, y + 20);
		g2.drawString("无误后请您签字,如有", 15 - x_change, y + 30);
		g2.drawString("任何疑问,请联系示例", 15 - x_change, y + 40);
		g2.drawString("商城.电话:400-000-0000", 15 - x_change, y + 50);

		// The absolute y of 195 - 1 - 14 = 180 falls inside the 56-high notice box that starts at
		// 171, to the right of its 70-wide text cell.
		g2.drawImage(BarCode.getBarCode(surface.getPurchaseCode()), 85,
				195 - 1 - 14, this);

		// The extra 4 leaves a gap, so the dispatcher section starts at y 231.
		y += 56 + 4;
		
		// 配送商信息
		Rectangle2D rec1 = new Rectangle2D.Double(out_left, y, rightEdge, 15);
		g2.draw(rec1);
		g2.setFont(new Font("宋体",Font.BOLD,H_WORD));
		// The text is cut to 21 characters so it stays clear of the delivery date drawn at x 172.
		cutStringToDraw(g2,"示例商城 配送:"+this.surface.getDispatcher(),15 - x_change, y + H_WORD + lengthTOEdge, 21);
		g2.drawString("  发货日期："+this.surface.getDeliverDate(),180 - x_change, y + H_WORD + lengthTOEdge);

		// 下一个
		y += 15;
		Rectangle2D rec2 = new Rectangle2D.Double(out_left, y, rightEdge, 40);
		g2.draw(rec2);
		Rectangle2D rec2_1 = new Rectangle2D.Double(out_left, y, rightEdge-80, 40);
		g2.draw(rec2_1);
		g2.drawImage(BarCode.getBarCode(surface.getNetCode()), 20,y + 2, this);
		
		g2.setFont(new Font("宋体", Font.BOLD, 28));
		y += 40;
		g2.drawString(surface.getDispatcherAlias(), rightEdge - 60, y - 10);
		
		// 上下对齐
		g2.drawLine(rightEdge/8, y, rightEdge/8, y + 60);
		
		// 四行
		g2.drawLine(rightEdge/8, y + 30, rightEdge + out_left, y + 30);
		// 最后一行
		g2.drawLine(out_left, y+60, rightEdge + out_left,y+60);
		
		g2.setFont(new Font("宋体",Font.PLAIN,H_WORD));
		// 客户信息
		this.paint(message,g2,22 - x_change,y+8);

		
		// 客户信息
		g2.setFont(new Font("宋体",Font.BOLD,10));
		g2.drawString(this.surface.getCustomerName()+this.surface.getPhoneNum()+this.surface.getTelephoneNum(), rightEdge/8 + 3,y+20);
		
		g2.setFont(new Font("宋体", Font.BOLD, H_WORD));
		
		
		
		// 客户信息
		g2.drawLine((rightEdge*5/6)+10,y,(rightEdge*5/6)+10,y + 30);
		
		// The address wraps after 28 characters with no indent, and its second row falls 10 lower.
		cutForChangeRow(g2, this.surface.getAddress(), rightEdge/8 + 3,y
				+ 42, 28,false);

		y = y + 60;
		// 站
		y += 40;
		
		// The dispatcher code and page number are joined by a hyphen and drawn at y 348, which is
		// 38 above the final y of 386. The divider at x 235 then runs down to the frame bottom at
		// 397.
		g2.drawImage(BarCode.getBarCode(this.surface.getDipatcherCode()+"-"+surface.getPageNo()), 15, y -38, this);
		g2.drawLine((rightEdge*5/6)+10,y-40,(rightEdge*5/6)+10, 397);

	}

	// 将字符串切割打印,如果超过limit个字符的长度,超出部分另起一行打印
	private void cutForChangeRow(Graphics2D g2, String s, int x, int y,
			int limit, Boolean flag) {
		// The text is split at most once: the first limit characters go on row y and all the rest
		// on row y + 10. A null s throws here, and a null flag throws only once wrapping happens.
		if (s.length() > limit) {
			String temp = s;
			s = s.substring(0, limit);
			g2.drawString(s, x, y);
			if(flag){
				s = "     "+ temp.substring(limit);
			}else{
				s = temp.substring(limit);
			}

			g2.drawString(s, x, y + 10);
		} else {
			g2.drawString(s, x, y);
		}
	}

	/**
	 * Draws one character per row going downward. Spacing v is a 12-point font's height plus 1,
	 * but the glyphs use whatever font g currently has. A four-character label fills rows y, y+v,
	 * y+2v and y+3v, and the final pass with j == k draws the empty tail.
	 */
	public void paint(String message, Graphics g, int x, int y) {

		Font font = new Font("宋体", Font.PLAIN, 12);
		FontMetrics metrics = g.getFontMetrics(font);
		// 获取字体高度
		int v = metrics.getHeight() + 1;
		int k = message.length();

		for (int j = 0; j < k + 1; j++) {
			if (j == k) {
				g.drawString(message.substring(j), x, y + j * v);
			} else {
				g.drawString(message.substring(j, j + 1), x, y + j * v);
			}
		}

	}
	
	 private void cutStringToDraw(Graphics2D g2,String s, int x,
				int y, int limit) {
			// Longer text is truncated only; nothing past limit is drawn.
			if (s.length() > limit) {
				s = s.substring(0, limit);
			}
			g2.drawString(s, x, y);
	}
}
