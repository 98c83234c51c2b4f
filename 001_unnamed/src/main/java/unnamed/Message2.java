/*
 * Base chat message holding an id, numeric type, content, creation time, sender name, status and
 * direction. MessageDao writes each field to its own column and rebuilds subclasses by type: 0 for
 * text, 1 for picture, 2 for voice.
 */
package unnamed;

public class Message2{
	
	private String id;
	
	private int type;
	
	private String content;
	
	private String createTime;
	
	private String fromName;
	
	/**
	 * New messages start as sending until a caller sets another status.
	 */
	private String status = "sending";

	private int direction;
	
	public Message2(){
		// Creation time defaults to epoch milliseconds as a decimal string; cursorToMessage later
		// overwrites it from the stored column.
		createTime = System.currentTimeMillis() + "";
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	
	public void setDirection(int direction){
		this.direction = direction;
	}	
	
	public String getId(){
		
		return this.id;
	}
	
	public void setId(String id){
		
		this.id = id;
	}
	
	public int getType(){
		
		return this.type;
	}
	
	public void setContent(String content){
		
		this.content = content;
	}
	
	public String getContent(){
		
		return this.content;
	}
	
	public void setCreateTime(String createTime){
		
		this.createTime = createTime;
	}
	
	public String getCreateTime(){
		
		return this.createTime;
	}
	
	public void setFromName(String fromName){
		
		this.fromName = fromName;
	}
	
	public String getFromName(){
		
		return this.fromName;
	}

	public void setStatus(String status){
		
		this.status = status;
	}
	
	public String getStatus(){
		
		return this.status;
	}
	
	public int getDirection(){
		
		return this.direction;
	}
}
