/*
 * Draws a variant of the same 283 by 397 slip, using a 10-high text unit with 5-pixel padding. Its
 * lower half differs: a large page-count field, a dispatcher-and-page barcode, and a notice
 * wrapped into a narrow left column. drawPage walks a running y down the page and draws each row's
 * box before its text, so the rows must be drawn in order. Data come from the inherited surface,
 * barcodes come from BarCode.getBarCode, and the private helpers handle wrapping, vertical text
 * and the notice rows.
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

public class PageSecond extends Page {

	public PageSecond(Graphics gra, Surface surface) {
		super(gra, surface);

	}

	@Override
	public void drawPage(Graphics gra) {
		
		// out_left becomes 4 and the width rightEdge becomes 271. The header row is 10 + 2 * 5 =
		// 20 high, with text baselines at 15.
		int x_change = 8;
		int H_WORD = 10;
		int lengthTOEdge = 5;
		//283,397
		int out_left = 12 - x_change;
		int rightEdge = 283 - out_left - x_change;
		int y = 0;
		Graphics2D g2 = (Graphics2D)gra;
		g2.setColor(Color.BLACK);
		Rectangle2D frame = new Rectangle2D.Double(out_left,0,rightEdge,397);
		g2.draw(frame);
		
		//表头
		y = H_WORD + lengthTOEdge * 2;
		//0,0出现在横向可打印区域和纵向可打印区域的起始坐标位置,向下向右移动
		Rectangle2D firstRec = new Rectangle2D.Double(out_left, 0, rightEdge, y);
		g2.setFont(new Font("宋体", Font.BOLD,8));
		g2.drawString("示例商城", 20, y-lengthTOEdge);
		g2.drawString("正常销售单", rightEdge*3/8, y-lengthTOEdge);
		// The date starts at rightEdge*5/8, which is 169 after integer division.
		g2.drawString("发货日期:" + surface.getDeliverDate(), rightEdge*5/8, y-lengthTOEdge);
				
		g2.draw(firstRec);
		
		//配伐站二维码
		Rectangle2D secondRec = new Rectangle2D.Double(out_left,y,rightEdge,45);

		g2.draw(secondRec);
		// The inner box is 80 narrower than the row, leaving the right cell for the alias drawn at
		// x 211 with its baseline at 50.
		Rectangle2D secondRec_1 = new Rectangle2D.Double(out_left,y,rightEdge-80,45);
		g2.draw(secondRec_1);
		g2.drawImage(BarCode.getBarCode(this.surface.getDipatcherCode()), 15-x_change, y+5, this);
		
		g2.setFont(new Font("宋体", Font.BOLD, 28));
		y += 45;
		g2.drawString(surface.getDispatcherAlias(), rightEdge - 60, y - 15);
				
		//备注等信息
		Rectangle2D thirdRec = new Rectangle2D.Double(out_left, y, rightEdge, H_WORD+lengthTOEdge*2);
		g2.draw(thirdRec);
		// The remark row is 20 high, taking y to 85. The send-date row is 22 high, taking y to
		// 107.
		y = y + H_WORD + lengthTOEdge*2;
		g2.setFont(new Font("宋体",Font.BOLD,8));
		g2.drawString("备注:"+surface.getRemark(), 18 - x_change, y - lengthTOEdge);
		g2.drawString("重量:"+surface.getWeight(), rightEdge*3/4, y - lengthTOEdge);
		
		Rectangle2D fourRec = new Rectangle2D.Double(out_left, y, rightEdge, H_WORD+2*lengthTOEdge+2);
		g2.draw(fourRec); 
		y = y + H_WORD+2*lengthTOEdge+2;
		g2.setFont(new Font("宋体",Font.BOLD, 10 ));
		g2.drawString(surface.getSendDate(), 18 - x_change, y - lengthTOEdge - 2);
		
		//地址等信息(第二个)
		g2.setFont(new Font("宋体",Font.BOLD,8));
		Rectangle2D fiveRec = new Rectangle2D.Double(out_left, y, rightEdge, 68);
		g2.draw(fiveRec); 
		Rectangle2D fiveRec_1 = new Rectangle2D.Double(out_left, y, rightEdge/8, 68);
		g2.draw(fiveRec_1); 
		
		// Every line in the address box starts at x rightEdge/7 + 10 - 8 = 40. The address wraps
		// after 27 characters with a five-space indent.
		cutForChangeRow(g2, "地址:"+surface.getAddress(), rightEdge/7 + 10 - x_change, y + 20, 27,true);
		
		g2.setFont(new Font("宋体",Font.PLAIN,8));
		g2.drawString(surface.getShortAddress(), rightEdge/7 + 10 - x_change, y + 10);
		 g2.drawString("配送:"+surface.getDispatcher(), rightEdge/7 + 10 - x_change, y + 40);
		 g2.drawString("姓名:"+surface.getCustomerName(), rightEdge/7 + 10 - x_change, y + 52);
		 g2.drawString("联系电话:"+surface.getPhoneNum()+surface.getTelephoneNum(), rightEdge/7 + 10 - x_change, y + 65);
		 
		 String message = "客户信息";
		 // The absolute y of 120 lies inside the address box, which spans y 107 to 175.
		 paint(message,g2, 24 - x_change, 120);
		
		y += 68;
		int height = 50;
		Rectangle2D sevenRec = new Rectangle2D.Double(out_left, y, rightEdge, height);
		g2.draw(sevenRec);

		 // The fixed position (30, 180) lands inside the 50-high box starting at 175, left of the
		 // divider at rightEdge*4/5 = 216.
		 g2.drawImage(BarCode.getBarCode(surface.getPurchaseCode()), 30, 180, this);
		 g2.drawLine(rightEdge*4/5,y,rightEdge*4/5, y + height);
		 
		 y += height+4;
		 Rectangle2D rec1 = new Rectangle2D.Double(out_left, y, rightEdge, 397);
		 g2.draw(rec1);

		 g2.drawLine(rightEdge/3, y, rightEdge/3, y+110);
		 g2.drawLine(out_left, y+110, rightEdge + out_left,y+110);

		 g2.setFont(new Font("宋体",Font.BOLD,48));
		 // The 48-point page count sits at x 135 with its baseline at 309.
		 g2.drawString(surface.getPageNo()+"/"+surface.getPackageTotalNum(), rightEdge/2, y+80);
		 
		 g2.drawImage(BarCode.getBarCode(surface.getDipatcherCode()+"-"+surface.getPageNo()), 35, y+120, this);
		 g2.setFont(new Font("宋体",Font.PLAIN,H_WORD-2));
		 // The notice starts at x 9 with its first baseline at y + 15 = 244, and each later row is
		 // h + lengthTOEdge = 15 lower.
		 drawStrings(g2,17 - x_change, y + H_WORD + lengthTOEdge,H_WORD,lengthTOEdge);
	}

	// 注意事项按每行num个字符分行打印,最后打印电话
	private void drawStrings(Graphics2D g2,int x,int y,int h,int lengthTOEdge){
		String str = "请开箱检验,仔细核对商品数量、规格等信息,无误后请您签字。如有任何疑问,请联系示例商城客户服务中心。电话:";
		int num = 9;
		// Ceiling division gives the row count: the 53-character notice makes 6 rows, five of 9
		// characters and a last one of 8. Math.min keeps the last substring within the string's
		// length.
		int j = (str.length() + num - 1)/num;
		for(int i = 0;i<j;i++){
			String s = str.substring(i*num,Math.min((i+1)*num, str.length()));
			g2.drawString(s, x, y);	
			y = y + h + lengthTOEdge;
		}
		// With the arguments drawStrings gets here, the phone row lands at 244 + 6 * 15 = 334,
		// just above the line at 339.
		g2.drawString("400-000-0000", x, y);	
	}
	
	public void paint(String message, Graphics g,int x,int y) {
		 
		 Font font = new Font("宋体", Font.PLAIN, 12);  
	     FontMetrics metrics = g.getFontMetrics(font);  
	     //获取字体高度  
	     int v = metrics.getHeight() + 1;
	     int k = message.length();
	        
	        for(int j = 0;j<k+1; j++){  
	            if(j == k){  
	                g.drawString(message.substring(j), x,y + j * v);  
	            }else{  
	                g.drawString(message.substring(j,j+1), x,y + j * v); 
	            }
	        }
	        
	 }
	 
	//将字符串切割打印,如果超过limit个字符的长度,超出部分另起一行打印
		private void cutForChangeRow(Graphics2D g2, String s, int x, int y,
				int limit,Boolean flag) {
			// The text is split at most once, so anything longer than twice limit still fits on
			// two rows 10 apart. A null flag throws only when wrapping happens.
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
	
}
