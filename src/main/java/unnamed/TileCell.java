package unnamed;

/**
 * One map cell as TileMap.getCell fills it: its column and row, the tile index there and that
 * tile's type.
 */
public final class TileCell {
	public int col;
	public int row;
	public int tile;
	public int type;
}
