package unnamed;

public class TextMessage2 extends Message2{

	
	/**
	 * TextMessage构造函数
	 * 
	 * @param content 表示消息内容
	 */
	public TextMessage2(String content){
		
		// Type 0 marks text. MessageDao.cursorToMessage maps 0 back to this class.
		this.setType(0);
		this.setContent(content);
	}
}
