package unnamed;

//listener for ShareTarget names being selected or removed
public interface ShareSelectionListener {
	/**
	 * Both callbacks receive a share target name rather than a position.
	 */
	void onNameSelected(String name);
	void onNameRemoved(String name);
}
