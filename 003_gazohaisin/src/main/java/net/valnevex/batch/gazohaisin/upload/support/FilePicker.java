/*
 * Walks each given directory tree, keeps the files whose whole path string matches a PathMatcher
 * pattern, and returns them as a new list sorted by a key cut from the file name. The two
 * fixed-pattern variants only pass their pattern to pickup, which does the walk and the sort.
 */
package net.valnevex.batch.gazohaisin.upload.support;

import com.google.common.collect.Ordering;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

/**
 * 該当する正規表現を満たすファイルパスを取得する．(再帰的に検索)
 */
public class FilePicker {

	/**
	 * 対象ディレクトリ以下の画像を探して取得する．
	 * 
	 * @param rootDirs
	 *            対象ディレクトリ
	 * @return List<Path> 画像ファイルパスのリスト
	 * @throws IOException
	 */
	public List<Path> pickupImages(Path... rootDirs) throws IOException {
		// Regex matching covers the whole path string, so the leading .* absorbs the directories,
		// and (?i) lets A.JPEG match as well as a.jpg.
		return pickup("regex:(?i).*\\.(jpe?g|gif|png)$", rootDirs);
	}

	/**
	 * 対象ディレクトリ以下の有効なファイルを探して取得する．
	 * 
	 * @param rootDirs
	 *            対象ディレクトリ
	 * @return List<Path> ファイルパスのリスト
	 * @throws IOException
	 */
	public List<Path> pickupValidFile(Path... rootDirs) throws IOException {
		// The lookbehind drops any path ending in tmp, crsplus, rcv, txt, get or a dot, so a.txt
		// and a.mytxt both fail; the required dot may also sit in a directory name.
		return pickup("regex:(?i).+\\..+(?<!tmp|crsplus|rcv|txt|get|\\.)",
				rootDirs);
	}

	/**
	 * 対象ディレクトリ以下のパターンに該当するファイルを探して取得する．
	 * 
	 * @param syntaxAndPattern
	 *            検索対象の正規表現パターン
	 * @param rootDirs
	 *            対象ディレクトリ
	 * @return List<Path> ファイルパスのリスト
	 * @throws IOException
	 */
	public List<Path> pickup(final String syntaxAndPattern, Path... rootDirs)
			throws IOException {

		final FileSystem fs = FileSystems.getDefault();
		final PathMatcher regex = fs.getPathMatcher(syntaxAndPattern);
		final List<Path> files = new ArrayList<Path>();
		// With no root directories the walk is skipped and an empty list is returned.
		for (Path root : rootDirs) {
			// Only non-directory entries reach visitFile, and an entry that cannot be read makes
			// the default visitor rethrow, which aborts the whole call.
			Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
				@Override
				public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
					if (regex.matches(path)) {
						files.add(path);
					}
					return FileVisitResult.CONTINUE;
				}
			});
		}
		Ordering<Path> pathOrdering = new Ordering<Path>() {
			@Override
			public int compare(Path left, Path right) {
				return verstring(left).compareTo(verstring(right));
			}
			// Sort key example: a_b_c.jpg becomes a_b, then _b; x_y.jpg becomes x; a name without
			// an underscore is its own key, compared as a plain string.
			private String verstring(Path path) {
				String s = path.getFileName().toString();
				if(s.indexOf("_") > -1) {
					s = s.substring(0, s.lastIndexOf("_"));
				}
				if(s.indexOf("_") > -1) {
					s = s.substring(s.lastIndexOf("_"));
				}
				return s;
			}
		};
		return pathOrdering.sortedCopy(files);
	}

}
