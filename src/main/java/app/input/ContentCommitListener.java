package app.input;

// Marker type for handlers of content committed through an input connection.
public interface ContentCommitListener {}
