/*
 * Keeps Note records through the base repository and filters them in memory. fetchItems picks
 * notes by group number, and deleteByTitle removes every note whose title matches exactly.
 */
package app.route;

import app.database.stores.NoteStore;
import app.core.Environment2;
import app.core.Feed;
import app.core.Logger;
import app.data.Note;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteList extends BaseRepository implements Feed {
  private Environment2 resources;
  private Logger noteStore;
  private NoteStore noteCache;

  public NoteList(Environment2 resources, Logger noteStore, NoteStore noteCache) {
    super(noteStore, noteCache);
    this.resources = resources;
    this.noteStore = noteStore;
    this.noteCache = noteCache;
  }

  @Override
  public boolean saveNote(Note note) {
    return super.upsert(note);
  }

  @Override
  public boolean deleteAll() {
    return super.deleteAll();
  }

  /**
   * Builds a new list of the notes whose group equals flag. For example, groups 1, 2, 1 with flag
   * 1 yield the first and third notes, and when nothing matches the result is an empty list.
   */
  @Override
  public List fetchItems(int flag) {
    List children = new ArrayList();
    List sections = super.listAll();
    for (Object section1 : sections) {
      Note section = (Note) section1;
      if (section.getGroup() == flag) {
        children.add(section);
      }
    }
    return children;
  }

  @Override
  public void deleteByTitle(String title) {
    // When isBlank holds for the title, the method returns without reading or touching the store.
    if (CommonUtils.isBlank(title)) {
      return;
    }
        /*
            Search for sections with the title provided and delete each one found:
        */
    List sections = super.listAll();
    for (Object section : sections) {
      Note note = (Note) section;
      if (note.getTitle().equals(title)) {
        super.delete(note);
      }
    }
  }
}
