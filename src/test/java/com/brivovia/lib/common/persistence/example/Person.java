/*
 * A small JPA entity with a generated id, a name and an age. Its entity name "Human" differs from
 * the class name, which JPAHelperTest checks.
 */
package com.brivovia.lib.common.persistence.example;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * The caller's entity, stored under the entity name "Human".
 * 
 */
@Entity(name = "Human")
public class Person {

	/**
	 * The id stays null until the entity is persisted, which is why the tests read it only after
	 * saving.
	 */
	@Id
	@GeneratedValue
	private Long id;

	private String name;

	private int age;

	/**
	 * JPA needs this no-argument constructor to build instances when loading rows.
	 */
	public Person() {
	}

	public Person(String name, int age) {
		this.name = name;
		this.age = age;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	@Override
	public String toString() {
		return "Person[" + id + ", " + name + ", " + age + "]";
	}
}
