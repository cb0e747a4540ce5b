/*
 * Plain data holder for a message between two user ids, with a subject, a body and a read flag,
 * each reachable through a getter and setter.
 */
package unnamed;

import rx.Observable;

public class Message2 {

	protected Observable<Message2> helper;
	private Long id;
	private Long fromId;
	private Long toId;
	private String subject;
	private String body;
	private Boolean read;

	public Message2() {
	}

	/**
	 * Arguments are positional; fromId and toId are both Long, so passing them in reverse order
	 * compiles and swaps the two ids.
	 */
	public Message2(Long id, Long fromId, Long toId, String subject, String body, Boolean read) {
		this.id = id;
		this.fromId = fromId;
		this.toId = toId;
		this.subject = subject;
		this.body = body;
		this.read = read;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getFromId() {
		return fromId;
	}

	public void setFromId(Long fromId) {
		this.fromId = fromId;
	}

	public Long getToId() {
		return toId;
	}

	public void setToId(Long toId) {
		this.toId = toId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Boolean getRead() {
		// Boxed, so this returns null when read was never set rather than false.
		return read;
	}

	public void setRead(Boolean read) {
		this.read = read;
	}

	public void setHelper(Observable<Message2> helper) {
		this.helper = helper;
	}
}
