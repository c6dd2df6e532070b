/*
 * Builds flipped LWJGL native buffers from arrays and lists, reads a text file into one string,
 * and walks directory trees breadth-first into flat File arrays. Both walkers use a queue that
 * grows while it is being indexed, so entries found inside a directory are appended and visited
 * later in the same loop.
 */
package game.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;

/**
 * <b>Utilities:</b></br>
 * Utilities class.</br>
 * </br>
 * Can set up floatbuffers, intbuffers, read files (shaders, ect.) as strings, and finding files trough all degrees from directory.
 */
public class Utilities {

	public static final int BYTE_SIZE_INT = 4;
	public static final int BYTE_SIZE_FLOAT = 4;	
	public static final int BYTE_SIZE_BOOLEAN = 1;

	public static FloatBuffer CreateFloatBuffer(float[] element) {

		FloatBuffer floatBuffer = BufferUtils.createFloatBuffer(element.length);		
		floatBuffer.put(element);
		// The flip sets the limit to the written length and the position to 0, so readers see
		// exactly the elements that were put.
		floatBuffer.flip();

		return floatBuffer;
	}

	public static IntBuffer CreateIntBuffer(ArrayList<Integer> element) {

		IntBuffer intBuffer = BufferUtils.createIntBuffer(element.size());

		for (int i = 0; i < element.size(); i++) {

			intBuffer.put(element.get(i));
		}

		intBuffer.flip();

		return intBuffer;
	}

	public static IntBuffer ConvertToIntBuffer(ByteBuffer byte_buffer) {

		// A view over the same bytes that uses the byte buffer's current position and byte order;
		// nothing is copied.
		IntBuffer buffer = byte_buffer.asIntBuffer();

		return buffer;
	}

	public static FloatBuffer CreateVertexFloatBuffer(ArrayList<Vertex> vertices) {

		// Capacity is vertices.size() * Vertex.SIZE, but only x, y and z are written per vertex,
		// so after the flip the limit is three floats per vertex.
		FloatBuffer floatBuffer = BufferUtils.createFloatBuffer(vertices.size() * Vertex.SIZE);

		for (int i = 0; i < vertices.size(); i++) {

			floatBuffer.put(vertices.get(i).GetPosition().x);
			floatBuffer.put(vertices.get(i).GetPosition().y);
			floatBuffer.put(vertices.get(i).GetPosition().z);		
		}

		floatBuffer.flip();

		return floatBuffer;
	}

	public static String ReadFileAsString(String filename) throws Exception {

		StringBuilder source = new StringBuilder();
		FileInputStream in = new FileInputStream(filename);
		Exception exception = null;
		BufferedReader reader;

		try {

			reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

			Exception innerExc = null;

			try {

				String line;

				while((line = reader.readLine()) != null) {

					// Every line, including the last, ends with '\n' whatever terminator the file
					// used: "a\r\nb" becomes "a\nb\n".
					source.append(line).append('\n');  
				}

			} catch(Exception exc) {

				exception = exc;	

			} finally {

				try {

					reader.close();

				} catch(Exception exc) {

					if(innerExc == null) {

						innerExc = exc;

					} else {

						exc.printStackTrace();
					}
				}
			}

			if(innerExc != null) {

				throw innerExc;
			}

		} catch(Exception exc) {

			exception = exc;

		} finally {

			try {

				in.close();

			} catch(Exception exc) {

				if(exception == null) {

					exception = exc;	

				} else {

					exc.printStackTrace();		        					
				}
			}

			// The first failure from reading or closing is thrown after both streams have been
			// closed; any later failures are only printed.
			if(exception != null) {

				throw exception;
			}
		}

		return source.toString();
	}

	public static File[] GetFiles(String path) {

		ArrayList<File> files = new ArrayList<File>();
		File source = new File(path);

		// listFiles returns null when path is not a readable directory, and the loop below then
		// throws a NullPointerException.
		File[] listed = source.listFiles();

		ArrayList<File> queue = new ArrayList<File>();

		for (File f : listed) {

			queue.add(f);
		}

		for (int i = 0; i < queue.size(); i++) {

			if (queue.get(i).isFile()) {

				files.add(queue.get(i));
			}

			if (queue.get(i).isDirectory()) {

				// Directories are returned too, each one before its contents: a root holding
				// directory "d" with file "f" gives [d, d/f].
				files.add(queue.get(i));
				File sub_dir = new File(queue.get(i).getPath());
				File[] sub_files = sub_dir.listFiles();

				for (File f : sub_files) {

					queue.add(f);
				}
			}
		}

		File[] to_return = new File[files.size()];

		for (int i = 0; i < files.size(); i++) {

			to_return[i] = files.get(i);
		}

		return to_return;
	}

	public static File[] GetFilesDegrees(String path, int degrees) {

		ArrayList<File> files = new ArrayList<File>();
		File source = new File(path);

		File[] listed = source.listFiles();

		ArrayList<File> queue = new ArrayList<File>();

		for (File f : listed) {

			queue.add(f);
		}
		
		int dir_count = 0;

		for (int i = 0; i < queue.size(); i++) {

			if (queue.get(i).isFile()) {

				files.add(queue.get(i));
			}

			if (queue.get(i).isDirectory()) {

				// Depth is measured relative to the root: a top-level directory counts 1 and one
				// inside it counts 2.
				dir_count = source.toPath().relativize(queue.get(i).toPath()).getNameCount();
				
				files.add(queue.get(i));
				
				// Only directories shallower than degrees are opened. With degrees 1, the
				// top-level directories are listed but their contents are not.
				if (dir_count < degrees) {
					
					File sub_dir = new File(queue.get(i).getPath());
					File[] sub_files = sub_dir.listFiles();

					for (File f : sub_files) {

						queue.add(f);
					}
				}
			}
		}

		File[] to_return = new File[files.size()];

		for (int i = 0; i < files.size(); i++) {

			to_return[i] = files.get(i);
		}

		return to_return;
	}
}
