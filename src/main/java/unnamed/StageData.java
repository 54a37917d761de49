/*
 * Keeps enemy positions per chapter and stage, and builds grids shaped like them: one slot per
 * position.
 */
package unnamed;

//this is the middle class to generate the number array to screen

public final class StageData {

	/**
	 * Indexed [chapter][stage][row][position] to give {x, y}. There are 3 chapters of 2 stages,
	 * each with 3 rows of 1 or 2 positions.
	 */
	public static int[][][][][] layouts = {
			{{{{100,59},{151,138}},{{17,155}},{{116,207}}}
			,{{{10,143},{154,85}},{{136,157}},{{77,200}}}
			},
			{{{{81,107},{118,115}},{{29,144}},{{158,160}}}
			,{{{10,114}},{{54,140},{152,114}},{{96,194}}}
			
			},
			{{{{61,61}},{{92,123},{28,123}},{{152,156}}}
			,{{{11,77},{79,86}},{{47,156}},{{113,189}}}
			}
	};
	
	/**
	 * Gives a ragged int grid with one zero for each position of the chosen stage.
	 */
	public static int[][] newZeroGrid(int chapterIndex, int sectionIndex) {
		int[][] grid = null;
		int totalRows = layouts[chapterIndex][sectionIndex].length;
		grid = new int[totalRows][];
		for (int row = 0; row < totalRows; ++row) {
			int cols = layouts[chapterIndex][sectionIndex][row].length;
			grid[row] = new int[cols];
			for (int col = 0; col < cols; ++col) {
				grid[row][col] = 0;
			}
		}
		return grid;
	}

	/**
	 * Gives a fresh Enemy for each position. They are not spawned yet.
	 */
	public static Enemy[][] newEnemyGrid(int chapterIndex, int sectionIndex) {
		Enemy[][] enemies = null;
		int totalRows = layouts[chapterIndex][sectionIndex].length;
		enemies = new Enemy[totalRows][];
		for (int row = 0; row <  totalRows; ++row) {
			int cols = layouts[chapterIndex][sectionIndex][row].length;
			enemies[row] = new Enemy[cols];
			for (int col = 0; col < cols; ++col) {
				enemies[row][col] = new Enemy();
			}
		}
		return enemies;
	}


}
